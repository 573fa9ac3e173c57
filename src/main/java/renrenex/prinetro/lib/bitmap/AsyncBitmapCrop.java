/*
 * Holds the inputs for one decode. Call setData and setOnBitmapCropListener before execute, which
 * starts a new thread on each call and posts the result back through handler.
 */
package renrenex.prinetro.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Decodes one uri with BitmapCrop.CropItemImage on a worker thread and hands the result, which may
 * be null, to the listener on the main thread.
 */
public class AsyncBitmapCrop {

    private Context context;
    private Uri uri;
    private int maxSize;
    private OnBitmapCropListener onBitmapCropListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setData(Context context, Uri uri, int maxSize) {
        this.context = context;
        this.uri = uri;
        this.maxSize = maxSize;
    }

    public void setOnBitmapCropListener(OnBitmapCropListener onBitmapCropListener) {
        this.onBitmapCropListener = onBitmapCropListener;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null when the uri is null, maxSize is not positive, or the stream cannot be read
                // or decoded; that null still reaches the listener.
                final Bitmap bitmap = BitmapCrop.CropItemImage(context, uri, maxSize);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the posted runnable runs, so with none set the
                        // decoded bitmap is simply dropped.
                        if (onBitmapCropListener != null) {
                            onBitmapCropListener.onBitmapCropFinish(bitmap);
                        }
                    }
                });
            }
        }).start();
    }
}
