/*
 * Callback through which a bitmap icon is handed back to a caller.
 */
package renrenex.prinetro.lib.resource;

import android.graphics.Bitmap;

public interface WBAsyncPostIconListener {
    public void postIcon(Bitmap bitmap);
}
