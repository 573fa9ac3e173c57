/*
 * Static state and helpers kept in public static fields that any code may read or overwrite, so
 * values persist until something resets them. The helpers show a long toast, build an external
 * storage path and read the screen size from the system display metrics.
 */
package renrenex.prinetro.tablayout.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.tablayout.model.ImageSelect;
import renrenex.prinetro.tablayout.model.SelectBucketImage;

public class Utils {

    public static int imgCount;
    public static ArrayList<SelectBucketImage> imageUri = new ArrayList<>();
    public static Bitmap bit2 = null;
    public static Bitmap bitmap;
    /**
     * Index fields here start at -1 rather than 0, so an unset value cannot be mistaken for the
     * first index.
     */
    public static int pos = -1;
    public static int f_pos = -1;
    public static int frame_pos = -1;
    public static int filterIndex = -1;
    public static int framePostion = -1;
    public static ArrayList<String> createImageList = new ArrayList<>();
    public static ArrayList<Bitmap> stiker_bit_list = new ArrayList<>();
    public static boolean display = false;
    /**
     * Raw untyped list, so elements of any type can be added without a compile-time check.
     */
    public static List selectedPositions = new ArrayList();
    public static ArrayList<Uri> selectedPhotos = new ArrayList<>();
    public static ArrayList<String> selectedImagesUri = new ArrayList<>();
    public static ArrayList<String> myUri = new ArrayList<>();
    public static ArrayList<String> tmpUri = new ArrayList<>();
    public static ArrayList<String> selectlist2 = new ArrayList<>();
    public static ArrayList<ImageSelect> selectImageList = new ArrayList<>();
    public static int bucPos;
    public static Bitmap img_bit;
    public static String onlineFramePath;
    public static boolean isFromOnlineFrame;
    public static String selected_stiker;
    public static int audioDuration = 0;
    public static int audioSelected = -1;
    public static int width;
    public static int height;
    public static Typeface tf;
    public static int w;
    public static int h;
    /**
     * A non-final static rather than a constant, so any code can change this limit of 20 at
     * runtime.
     */
    public static int maxPhotos = 20;
    public static int x_pos;
    public static int y_pos;

    public static void showToast(Context context, String s) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
    }

    public static String getPath(Context context) {
        // Joins the external storage root with a fixed Android/data folder name; it only builds
        // the string and creates no directory.
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + "com.slideshowmaker.anniversarymoviemaker";
    }

    public static int getScreenWidth() {
        // Resources.getSystem() needs no context but reports system-level metrics, not the app's
        // own configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
