package renrenex.prinetro.multiple;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class ImageUtils {

    /**
     * Decodes the image at the uri down to about reqWidth x reqHeight, or returns null when it
     * cannot be read as an image. The caller recycles the bitmap.
     */
    public static Bitmap checkIsImageValid(Context context, Uri uri, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels. It uses up the stream,
            // so the real decode opens a second one.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // A stream that does not decode as an image leaves no positive size, so the uri is
            // rejected here.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            options.inSampleSize = 1;
            // Doubles the sample while both halved sides still reach the request. For example,
            // 4000x3000 asked at 1000x750 stops at 4 and gives 1000x750. A smaller picture stays
            // at 1.
            while (options.outWidth / (options.inSampleSize * 2) >= reqWidth
                    && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The file path of a file:// uri, or the media store's DATA column of a content:// uri.
     */
    public static String getRealPathFromURI(Uri contentUri, Context context) {
        if ("file".equals(contentUri.getScheme())) {
            return contentUri.getPath();
        }
        // Stays null when the provider returns no cursor or no row.
        String path = null;
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
