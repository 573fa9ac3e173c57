/*
 * Callback that receives the resulting bitmap once a crop finishes.
 */
package renrenex.prinetro.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener
{
    void onBitmapCropFinish(final Bitmap resultPic);
}
