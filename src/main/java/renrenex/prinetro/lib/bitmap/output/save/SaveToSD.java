/*
 * A new thread per call picks the folder through getDir, writes the bitmap into a file named by
 * the current time in milliseconds and asks the media scanner to index it. It then passes the
 * absolute path and a file uri to the listener. Any exception on the way goes to onSavingException
 * instead. No callback reaches the main thread, so UI work must be posted by the listener.
 */
package renrenex.prinetro.lib.bitmap.output.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import renrenex.prinetro.lib.packages.AppPackages;

/**
 * Writes a bitmap to a new timestamped file in the chosen folder on a worker thread, has it
 * media-scanned, and reports the outcome to the listener from that worker thread.
 */
public class SaveToSD {

    public static void saveImage(final Context context, final Bitmap bitmap, final SaveDIR saveDIR,
                                 final Bitmap.CompressFormat format, final SaveDoneListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = getDir(context, saveDIR);
                    // A folder that cannot be made shows up as an exception from the
                    // FileOutputStream below.
                    dir.mkdirs();
                    // Any format other than PNG or JPEG gets the .webp extension.
                    String ext = format == Bitmap.CompressFormat.PNG ? ".png"
                            : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
                    File file = new File(dir, System.currentTimeMillis() + ext);
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        bitmap.compress(format, 100, out);
                    } finally {
                        // Runs even when compress throws, so the stream is closed before the
                        // exception reaches onSavingException.
                        out.close();
                    }
                    // With a null callback the scan is not awaited, so onSaveDone can come before
                    // the media store lists the file.
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    listener.onSaveDone(file.getAbsolutePath(), Uri.fromFile(file));
                } catch (Exception e) {
                    listener.onSavingException(e);
                }
            }
        }).start();
    }

    /**
     * Maps each SaveDIR value to a folder on shared external storage. The app name becomes a
     * subfolder under Pictures for PICTURESAPPDIR, and under the storage root for any value not
     * listed.
     */
    private static File getDir(Context context, SaveDIR saveDIR) {
        String appName = AppPackages.getAppName(context.getPackageName());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        switch (saveDIR) {
            case DCIM:
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            case SDROOT:
                return Environment.getExternalStorageDirectory();
            case PICTURES:
                return pictures;
            case PICTURESAPPDIR:
                return new File(pictures, appName);
            default:
                return new File(Environment.getExternalStorageDirectory(), appName);
        }
    }
}
