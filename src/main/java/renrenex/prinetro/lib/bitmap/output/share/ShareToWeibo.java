/*
 * Shares a Bitmap or an image URI to the Weibo package through ShareToApp. Both forms pass the
 * "sharewb" label and the running app's default tag.
 */
package renrenex.prinetro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import renrenex.prinetro.lib.packages.OtherAppPackages;

public class ShareToWeibo {

    public static void shareImage(Activity activity,Bitmap bitmap){
        ShareToApp.shareImage(activity,OtherAppPackages.weiboPackage,"sharewb",ShareTag.getDefaultTag(activity), bitmap);
    }
    
    /**
     * Same as shareImage, but for an image already stored and reachable by URI.
     */
    public static void shareImageFromUri(Activity activity,Uri uri){
        ShareToApp.shareImageFromUri(activity,OtherAppPackages.weiboPackage,"sharewb",ShareTag.getDefaultTag(activity),uri);
    }

}
