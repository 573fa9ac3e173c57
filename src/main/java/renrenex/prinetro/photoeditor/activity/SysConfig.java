/*
 * Derives export image sizes from the app's memory class and gives a small-screen check based on a
 * width of at most 480.
 */
package renrenex.prinetro.photoeditor.activity;

import android.app.ActivityManager;
import android.content.Context;

import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.tablayout.util.PreferenceManager;

public class SysConfig {
	public static String facebook_native_share_id="YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
	public static int EXPORT_SIZE;
	public static int LARGE;
	public static int MIDDLE;
	public static int MINI;
	static {
		EXPORT_SIZE = getImageQuality();
		LARGE = EXPORT_SIZE;
		MIDDLE = (int) (EXPORT_SIZE * 0.7f);
		MINI = (int) (EXPORT_SIZE * 0.5f);
	}

	public static boolean isMinScreen() {
		return ScreenInfoUtil.screenWidth(PreferenceManager.context) <= 480;
	}

	public static int getImageQuality() {
		ActivityManager am = (ActivityManager) PreferenceManager.context.getSystemService(Context.ACTIVITY_SERVICE);

		int memoryClass = am.getMemoryClass();
		float memoryLimit = 0.068f;
		// Example: a memory class of 64 gives 64*0.068/4*1e6 = 1,088,000, whose square root 1043
		// becomes LARGE, with MIDDLE 730 and MINI 521. From a memory class of about 285 the root
		// passes 2200 and is capped.
		float areaLimit = memoryClass * memoryLimit / 4 * 1000000f;
		double imageArea = Math.sqrt(areaLimit);
		if (imageArea > 2200) {
			imageArea = 2200;
		}
		return (int) imageArea;
	}
}
