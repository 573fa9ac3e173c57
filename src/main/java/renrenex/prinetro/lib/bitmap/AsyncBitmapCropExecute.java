package renrenex.prinetro.lib.bitmap;

import android.content.Context;
import android.net.Uri;

/**
 * AsyncBitmapCrop23 in one call.
 */
public class AsyncBitmapCropExecute {

    public static void asyncBitmapCrop(Context context, Uri uri, int maxSize, OnBitmapCropListener listener) {
        AsyncBitmapCrop23 asyncBitmapCrop23 = new AsyncBitmapCrop23();
        asyncBitmapCrop23.setData(context, uri, maxSize);
        asyncBitmapCrop23.setOnBitmapCropListener(listener);
        asyncBitmapCrop23.execute();
    }
}
