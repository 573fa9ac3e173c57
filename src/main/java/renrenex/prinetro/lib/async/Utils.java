package renrenex.prinetro.lib.async;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Values handed from one screen or view to the next.
 */
public class Utils {
    /**
     * Static fields live as long as the process and are shared by every screen that sets them.
     */
    public static boolean textPopupOpened;
    public static String enteredText;
    public static Bitmap bitmap;
    public static Uri imgUri;
    public static Bitmap finalbmp;
    public static String path;
    public static int position;
    public static String savepath;
}
