package renrenex.prinetro.lib.bitmap.multi;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapCrop;

/**
 * Decodes several uris on a worker thread. The listener hears, on the main thread, either every
 * bitmap in uri order or a failure when any uri cannot be decoded.
 */
public class AsyncMultiBitmapsCrop {

    public interface OnMultiBitmapCropListener {
        void onMultiBitmapCropStart();

        void onMultiBitmapCropSuccess(List<Bitmap> bitmaps);

        void onMultiBitmapCropFail();
    }

    public static void asyncMultiBitmapCrop(final Context context, final List<Uri> uris, final int maxSize,
                                            final OnMultiBitmapCropListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Called on the caller's thread before the work starts, not posted.
        listener.onMultiBitmapCropStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                // A null or empty list counts as a failure.
                boolean failed = uris == null || uris.isEmpty();
                // Decoding stops at the first uri that fails; later ones are not read.
                for (int i = 0; !failed && i < uris.size(); i++) {
                    Bitmap bitmap = BitmapCrop.CropItemImage(context, uris.get(i), maxSize);
                    failed = bitmap == null;
                    if (!failed) {
                        bitmaps.add(bitmap);
                    }
                }
                if (failed) {
                    // A partial list would shift the others' order, so none is handed on.
                    for (Bitmap bitmap : bitmaps) {
                        bitmap.recycle();
                    }
                }
                // Copied to a final local for the posted runnable.
                final boolean success = !failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onMultiBitmapCropSuccess(bitmaps);
                        } else {
                            listener.onMultiBitmapCropFail();
                        }
                    }
                });
            }
        }).start();
    }
}
