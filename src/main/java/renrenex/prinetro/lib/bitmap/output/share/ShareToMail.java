/*
 * Sends an image to an email client through a chooser, either from a file URI or by first caching
 * a Bitmap as a JPEG and sharing that file. shareImage writes the cache file, turns its path into
 * a file URI and hands it to shareImageFromUri, which wraps it for other apps.
 */
package renrenex.prinetro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;
import java.util.ArrayList;

import renrenex.prinetro.lib.io.BitmapIoCache;
import renrenex.prinetro.lib.packages.AppPackages;

public class ShareToMail {

    public static void shareImageFromUri(Activity activity,Uri uri){
        // A null URI only shows a warning toast and starts nothing.
        if(uri==null){
            Toast.makeText(activity,activity.getResources().getString(R.string.warning_no_image),Toast.LENGTH_LONG).show();
            return;
        }
        Intent emailIntent =new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

        String aEmailList[] = {"",""};
        String aEmailCCList[] = {};

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "body");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        ArrayList<Uri> uris =new ArrayList<Uri>();
        // Only the URI's path is used: it is rewrapped as a content URI through FileProvider,
        // using the package name as the authority, so the file must lie under a path that provider
        // exposes or this call throws.
        uri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(uri.getPath()));
        uris.add(uri);
        // Lets the chosen email app read the content URI without holding storage permission
        // itself.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        emailIntent.setType("image/*");
        // The second setType replaces the first, so the intent carries the message/rfc822 type.
        emailIntent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
    }

    public static void shareImage(Activity activity,Bitmap bitmap){
        try{
            if(bitmap==null || bitmap.isRecycled()){
                Toast.makeText(activity,activity.getResources().getString(R.string.warning_no_image),Toast.LENGTH_LONG).show();
                return;
            }
            // The JPEG is named after the app name looked up from the package name; a null path
            // means the write failed and nothing is shared.
            String path = BitmapIoCache.putJPG(AppPackages.getAppName(activity.getPackageName())+".jpg",bitmap);
            if(path==null){
                return;
            }
            Uri uri = Uri.fromFile(new File(path));
            if(uri!=null)shareImageFromUri(activity,uri);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
