package renrenex.prinetro.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes in pixels and dp.
 */
public class ScreenInfoUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Rounded the same way: 1080 px at density 2.625 is 411.4, giving 411.
        return (int) (dm.widthPixels / dm.density + 0.5f);
    }

    /**
     * True when an on-screen navigation bar takes part of the display: the real size is larger
     * than the size left to apps.
     */
    public static boolean HasSoftKeys(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Either dimension counts, so a bar at the side in landscape is found too.
        return real.widthPixels > usable.widthPixels || real.heightPixels > usable.heightPixels;
    }
}
