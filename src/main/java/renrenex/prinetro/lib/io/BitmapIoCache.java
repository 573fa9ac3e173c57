package renrenex.prinetro.lib.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import renrenex.prinetro.tablayout.util.PreferenceManager;

/**
 * Bitmaps kept as JPEG files by name in the app's cache folder.
 */
public class BitmapIoCache {

    private static File file(String name) {
        // PreferenceManager.context must be set before any call here.
        return new File(PreferenceManager.context.getCacheDir(), name);
    }

    /**
     * Returns the written file's path, or null for a null bitmap or a failed write.
     */
    public static String putJPG(String name, Bitmap bitmap) {
        if (bitmap == null) return null;
        File file = file(name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG keeps no alpha channel, so transparent pixels do not survive the round trip.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when nothing is stored under the name.
     */
    public static Bitmap getBitmap(String name) {
        File file = file(name);
        // decodeFile also gives null for a file that exists but cannot be decoded.
        if (!file.exists()) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static void remove(String name) {
        // The delete result is not checked; a missing name is no error.
        file(name).delete();
    }
}
