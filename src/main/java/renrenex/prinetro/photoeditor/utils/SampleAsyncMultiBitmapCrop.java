/*
 * Passes the uris, the size limit and the listener straight to
 * AsyncMultiBitmapsCrop.asyncMultiBitmapCrop and adds no behaviour of its own, so the decoded
 * results arrive only through the listener.
 */
package renrenex.prinetro.photoeditor.utils;

import android.content.Context;
import android.net.Uri;

import java.util.List;

import renrenex.prinetro.lib.bitmap.multi.AsyncMultiBitmapsCrop;

/**
 * The app's name for the library's decode of several photos.
 */
public class SampleAsyncMultiBitmapCrop {

    public static void AsyncMutiBitmapCropExecute(Context context, List<Uri> uris, int maxSize,
                                                  AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener) {
        AsyncMultiBitmapsCrop.asyncMultiBitmapCrop(context, uris, maxSize, listener);
    }
}
