/*
 * Builds the text tag attached to shared images, chosen by the running app's package name and
 * built lazily from a string resource on first use.
 */
package renrenex.prinetro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Context;

import com.prinetro.photocollage.prinetro.R;

public class ShareTag {
    public static String Charming;
   public static String CollageQuickTag;

    public static void initTag(Context context){
        Charming = "@sample_account";
        CollageQuickTag = "(" + context.getResources().getString(R.string.tag_made_with) + "#fotocollager )" ;
    }

    public static String getDefaultTag(Activity activity){
        String pgName = activity.getPackageName();
        // Both static tags are set together by initTag, so a null Charming means neither has been
        // built yet.
        if(Charming == null){
            initTag(activity);
        }
        if(pgName.equals("mobi.charmer.collagequick")){
            return CollageQuickTag + "@demo_handle";
        }else if(pgName.equals("mobi.charmer.fotocollage")){
            return CollageQuickTag;
        }
        // Any package other than the two matched above gets an empty tag.
        return "";
    }
}
