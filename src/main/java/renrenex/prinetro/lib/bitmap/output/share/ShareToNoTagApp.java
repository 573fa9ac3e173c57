/*
 * Thin wrappers over ShareToApp that share an image or URI with the fixed title "Share" and an
 * empty tag. The target package is either passed in by the caller or null.
 */
package renrenex.prinetro.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class ShareToNoTagApp {

    public static void shareImage(Activity activity,String tagPackage,Bitmap bitmap){
        ShareToApp.shareImage(activity,tagPackage,"Share","", bitmap);
    }
    public static void shareImageFromUri(Activity activity,String tagPackage,Uri uri){
        ShareToApp.shareImageFromUri(activity,tagPackage,"Share","",uri);
    }

    /**
     * Without a package argument, null is passed as the target for ShareToApp to handle.
     */
    public static void shareImage(Activity activity,Bitmap bitmap){
        ShareToApp.shareImage(activity,null,"Share","", bitmap);
    }
    public static void shareImageFromUri(Activity activity,Uri uri){
        ShareToApp.shareImageFromUri(activity,null,"Share","",uri);
    }
    /**
     * Videos go through the same URI path as images, with identical arguments.
     */
    public static void shareVideoFromUri(Activity activity,Uri uri){
        ShareToApp.shareImageFromUri(activity,null,"Share","",uri);
    }

}
