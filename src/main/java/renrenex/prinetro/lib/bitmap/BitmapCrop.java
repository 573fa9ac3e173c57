package renrenex.prinetro.lib.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Decodes photos at a working size and cuts bitmaps to a given frame.
 */
public class BitmapCrop {

    /**
     * Scales src to cover width x height and keeps its centre. The result is always a new mutable
     * ARGB_8888 bitmap, so callers may recycle src and then draw on or blur the result in place.
     */
    public static Bitmap cropCenterScaleBitmap(Bitmap src, int width, int height) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        // width and height must be positive; createBitmap throws otherwise.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The larger ratio makes the picture cover the frame: 400x200 into 100x100 scales by 0.5
        // to 200x100.
        float scale = Math.max((float) width / src.getWidth(), (float) height / src.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the overflow: the 200x100 example shifts 50 px left, cutting 50 px from each
        // side.
        matrix.postTranslate((width - src.getWidth() * scale) / 2f, (height - src.getHeight() * scale) / 2f);
        // The filter flag smooths the scaled pixels.
        new Canvas(result).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * Decodes a file or content uri sub-sampled, then scaled so its shorter side is exactly maxSize,
     * so that it covers a cell of that size, and turned upright by its EXIF orientation. Returns null
     * when the uri cannot be read.
     */
    public static Bitmap CropItemImage(Context context, Uri uri, int maxSize) {
        if (uri == null || maxSize <= 0) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream is = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            int shorter = Math.min(options.outWidth, options.outHeight);
            if (shorter <= 0) {
                return null;
            }
            // The largest power of two that keeps the shorter side at least maxSize.
            int sample = 1;
            // A shorter side of 3000 with maxSize 700 gives sample 4, decoding at 750.
            while (shorter / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            is = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            if (bitmap == null) {
                return null;
            }

            // A photo without readable EXIF data stays as decoded.
            int rotation = 0;
            try {
                is = context.getContentResolver().openInputStream(uri);
                rotation = new ExifInterface(is).getRotationDegrees();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This also scales up a picture already smaller than maxSize. 750 to 700 gives about
            // 0.933. The scale is uniform, so a 90 degree turn keeps the shorter side at maxSize.
            float scale = (float) maxSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
            if (scale == 1f && rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postRotate(rotation);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return its source, which must then not be recycled.
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
