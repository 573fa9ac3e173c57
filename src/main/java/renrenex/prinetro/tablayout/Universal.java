/*
 * Static holders for a shared bitmap and view pager instance.
 */
package renrenex.prinetro.tablayout;

import android.graphics.Bitmap;

import androidx.viewpager.widget.ViewPager;

public class Universal {

    public static Bitmap Ringtone_Bitmap;
    public static ViewPager vobj;
}
