package renrenex.prinetro.tablayout.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.prinetro.photocollage.prinetro.AppOpenManager;

/**
 * The app's Application: holds the application context for SysConfig and the memory class flags
 * that choose image sample sizes, and makes the one AppOpenManager.
 */
public class PreferenceManager extends Application {
    public static Context context;
    public static boolean isLowMemoryDevice;
    public static boolean isMiddleMemoryDevice;
    public static boolean islargeMemoryDevice;
    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives every activity, so it can be held statically.
        context = getApplicationContext();
        int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The memory class is in MB. Up to 64 is low, 65 to 128 is middle and anything above is
        // large. Exactly one flag is set per process.
        if (memoryClass <= 64) {
            isLowMemoryDevice = true;
        } else if (memoryClass <= 128) {
            isMiddleMemoryDevice = true;
        } else {
            islargeMemoryDevice = true;
        }
        // Made once per process. The field keeps the manager referenced for the app's whole life.
        appOpenManager = new AppOpenManager(this);
    }
}
