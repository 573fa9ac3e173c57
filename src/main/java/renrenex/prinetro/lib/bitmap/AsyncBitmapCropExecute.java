/*
 * Builds a new AsyncBitmapCrop for each call and sets its data and listener before execute, so the
 * started thread sees both.
 */
package renrenex.prinetro.lib.bitmap;

import android.content.Context;
import android.net.Uri;

/**
 * AsyncBitmapCrop in one call.
 */
public class AsyncBitmapCropExecute {

    public static void asyncBitmapCrop(Context context, Uri uri, int maxSize, OnBitmapCropListener listener) {
        AsyncBitmapCrop asyncBitmapCrop = new AsyncBitmapCrop();
        asyncBitmapCrop.setData(context, uri, maxSize);
        asyncBitmapCrop.setOnBitmapCropListener(listener);
        asyncBitmapCrop.execute();
    }
}
