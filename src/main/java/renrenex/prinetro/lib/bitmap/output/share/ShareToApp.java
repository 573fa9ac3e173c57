package renrenex.prinetro.lib.bitmap.output.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import renrenex.prinetro.lib.io.BitmapIoCache;
import renrenex.prinetro.lib.packages.AppPackages;

/**
 * Sends an image with tag text to the given app, or to any app the user picks when the package is null.
 */
public class ShareToApp {

    public static void shareImage(Activity activity, String tagPackage, String title, String tag, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        String path = BitmapIoCache.putJPG(AppPackages.getAppName(activity.getPackageName()) + ".jpg", bitmap);
        // When the cache write fails, nothing is shared.
        if (path != null) {
            shareImageFromUri(activity, tagPackage, title, tag, Uri.fromFile(new File(path)));
        }
    }

    public static void shareImageFromUri(Activity activity, String tagPackage, String title, String tag, Uri uri) {
        if (uri == null) {
            return;
        }
        // A file uri is not readable by another app, so it goes out through the FileProvider.
        if ("file".equals(uri.getScheme())) {
            // The authority is the package name, so the manifest's FileProvider must use it, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, tag);
        // Lets the receiving app read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (tagPackage != null) {
            // With a package set, the chooser offers only that app.
            intent.setPackage(tagPackage);
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
