package renrenex.prinetro.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Bitmap helpers: decoding from assets and resources, mirroring, and freeing an ImageView's bitmap.
 */
public class BitmapUtil {

    /**
     * Detaches the view's bitmap first, so the view never draws it recycled, then recycles it.
     */
    public static void RecycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // Other kinds of drawable are left untouched.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            imageView.setImageBitmap(null);
            // A bitmap already recycled elsewhere is skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static Bitmap getImageFromAssetsFile(Resources res, String fileName) {
        // A sample size of 1 decodes at full size.
        return getImageFromAssetsFile(res, fileName, 1);
    }

    /**
     * Returns null for a null name or when the asset cannot be opened or decoded.
     */
    public static Bitmap getImageFromAssetsFile(Resources res, String fileName, int inSampleSize) {
        if (fileName == null) {
            return null;
        }
        try {
            InputStream is = res.getAssets().open(fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each side, decoding a quarter of the pixels.
            options.inSampleSize = inSampleSize;
            Bitmap image = BitmapFactory.decodeStream(is, null, options);
            is.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the raw resource without density scaling; null when it cannot be read.
     */
    public static Bitmap getImageFromResourceFile(Resources res, int resId) {
        try {
            InputStream is = res.openRawResource(resId);
            Bitmap image = BitmapFactory.decodeStream(is);
            is.close();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap FlipVertical(Bitmap bitmap, boolean recycleSrc) {
        // A y scale of -1 mirrors top to bottom.
        return flip(bitmap, 1, -1, recycleSrc);
    }

    public static Bitmap FlipHorizontal(Bitmap bitmap, boolean recycleSrc) {
        return flip(bitmap, -1, 1, recycleSrc);
    }

    /**
     * Returns a mirrored copy; the source is recycled only when asked, since callers may pass shared bitmaps.
     */
    private static Bitmap flip(Bitmap bitmap, float sx, float sy, boolean recycleSrc) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        // createBitmap moves the mirrored result back to positive coordinates, so no translation
        // is needed.
        matrix.preScale(sx, sy);
        // No filtering is needed, since a scale of plus or minus one maps pixels one to one.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        // createBitmap may hand back the same bitmap, which must not then be recycled.
        if (recycleSrc && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
