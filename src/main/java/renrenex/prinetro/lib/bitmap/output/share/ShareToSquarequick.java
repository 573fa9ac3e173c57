/*
 * Shares an image URI to the squarequick package, labelled "sharesq" and carrying the default tag
 * for the running app.
 */
package renrenex.prinetro.lib.bitmap.output.share;

import android.app.Activity;
import android.net.Uri;

import renrenex.prinetro.lib.packages.OtherAppPackages;

public class ShareToSquarequick {

    public static void shareImageFromUri(Activity activity,Uri uri){
        ShareToApp.shareImageFromUri(activity,OtherAppPackages.squarequick,"sharesq",ShareTag.getDefaultTag(activity),uri);
    }

}
