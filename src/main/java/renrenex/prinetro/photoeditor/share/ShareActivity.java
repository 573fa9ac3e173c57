/*
 * Shows the final collage, writes it as a PNG under a folder named after the app on external
 * storage, and hands the saved file to other apps through ACTION_SEND intents. onCreate reads the
 * bitmap once and wires each button. The save button goes through saveImageFile, which calls
 * getFilename to pick a timestamped path and records it in shareImagePath before writing. The four
 * app buttons, the more button and toMoreImage all attach shareImagePath as a file Uri, while
 * tapping the preview opens sharePath through FileProvider. toShare and toSaveImage form a second
 * route, chosen by shareType, that saves through SaveToSD and posts its results through handler.
 */
package renrenex.prinetro.photoeditor.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import renrenex.prinetro.lib.async.Utils;
import renrenex.prinetro.lib.bitmap.output.save.SaveDIR;
import renrenex.prinetro.lib.bitmap.output.save.SaveDoneListener;
import renrenex.prinetro.lib.bitmap.output.save.SaveToSD;
import renrenex.prinetro.lib.swap.SwapBitmap;
import renrenex.prinetro.lib.view.image.PathView;
import renrenex.prinetro.photoeditor.activity.AdRequestHandler_Fb;

/**
 * Screen that shows the finished collage from Utils.finalbmp and lets the user save it to external
 * storage or send it to another app. Sharing depends on a prior save, because shareImagePath and
 * isSaved are set only by saveImageFile.
 */
public class ShareActivity extends Activity {
    private static final int THUMB_SIZE = 150;

    private ImageView cqImageView;
    Context context;
    AdRequestHandler_Fb adhandler_fb;

    private FrameLayout nativeView;
    private View facebookNativeView;

    private View rootView;
    private Bitmap shareBitmap;

    public static PathView pathView;

    public enum ShareType {
        SAVE, INS, FACEBOOK, TWITTER, MAIL, MORE, WHATSAPP, MESSAGE;
    }

    /**
     * Chooses the route in toShare, so it must be set before toShare is called.
     */
    public ShareType shareType;
    public String SaveFolderName;
    public Handler handler = new Handler();

    /**
     * Path of the last file saveImageFile wrote, or the SaveToSD output path, and null until one
     * of them succeeds. The preview click and the rollback in saveImageFile read it.
     */
    public String sharePath;
    /**
     * Path that the share intents attach. getFilename sets it before the write, so for a moment it
     * names a file that may not exist yet.
     */
    String shareImagePath;
    ImageView insta, whatsapp, snap, facebook;
    ProgressDialog pd;
    /**
     * Set by the first successful saveImageFile and never cleared. The more-share paths check it.
     */
    boolean isSaved = false;

    private boolean isFirstClick = true;

    /**
     * On API 19 and 20 the status bar turns translucent. From API 21 that flag is replaced by
     * transparent bars that the layout draws under. onCreate sets FLAG_FULLSCREEN again after
     * this, so the clear at the end does not last.
     */
    private void addBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.TRANSPARENT);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBar();
        setContentView(R.layout.share_view);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        context = this.getApplicationContext();

        // The interstitial requested here is the one that SaveClickListener shows on each save
        // tap.
        adhandler_fb = new AdRequestHandler_Fb(context, this);
        adhandler_fb.requestIntrestial_handler(context);
        adhandler_fb.bannerad(this);

        insta = findViewById(R.id.insta);
        whatsapp = findViewById(R.id.wp);
        snap = findViewById(R.id.snap);
        facebook = findViewById(R.id.fb);

        // Each app button shares the saved file with one fixed package, which works only after a
        // save; see onClickApp.
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickApp("com.instagram.android", shareBitmap);
            }
        });
        snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickApp("com.snapchat.android", shareBitmap);
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickApp("com.whatsapp", shareBitmap);
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickApp("com.facebook.katana", shareBitmap);
            }
        });


        // getFilename uses this as the folder name under external storage.
        SaveFolderName = getResources().getString(com.edmodo.cropper.R.string.app_name);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rootView = findViewById(R.id.root_layout);

        // Read once, so a later change to Utils.finalbmp does not reach this screen.
        shareBitmap = Utils.finalbmp;

        SwapBitmap.swapIn = null;

        findViewById(R.id.btn_share_save).setOnClickListener(
                new SaveClickListener());

        findViewById(R.id.btn_share_more).setOnClickListener(
                new MoreClickListener());

        // Tapping the preview opens the saved file in a viewer; see SaveImageClickListener.
        ImageView mImageView = findViewById(R.id.save_image);
        mImageView.setImageBitmap(shareBitmap);
        mImageView.setOnClickListener(new SaveImageClickListener());

        findViewById(R.id.save_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds an ACTION_SEND for shareImagePath, limited to packageName, and wraps it in a chooser.
     * Before any save shareImagePath is null and new File throws NullPointerException. The catch
     * turns that, like any other failure here, into the save-first toast.
     */
    public void onClickApp(String packageName, Bitmap bitmap) {

        context.getPackageManager();
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File file = new File(shareImagePath);
            Uri uri = Uri.fromFile(file);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setPackage(packageName);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(Intent.createChooser(shareIntent, "Share with"));

        } catch (Exception e) {
            Log.e("Error on sharing", e + " ");
            Toast.makeText(context, "Save First.!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only SAVE and MORE do anything; every other ShareType falls through to the empty default.
     */
    public void toShare() {
        switch (shareType) {
            case SAVE:
                toSaveImage();
                break;
            case MORE:
                toMoreImage();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bitmap to a new timestamped file and sets isSaved, which the share paths require. On
     * IOException, isSaved stays as it was, shareImagePath goes back to the last saved file (null if
     * none) and the unwritten path is still returned.
     */
    public String saveImageFile(Bitmap finalBitmap) {
        String fname = getFilename();

        try {
            FileOutputStream out = new FileOutputStream(fname);
            // PNG ignores the quality value and stays lossless.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            Toast.makeText(getApplicationContext(),
                    "Your pic Is Stored In" + fname, 2000).show();

            // Lets the media store index the new file so that gallery apps show it. The callback
            // only logs.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{fname}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // Reached only after compress and close have returned, so isSaved and sharePath never
            // point at a path whose write threw.
            isSaved = true;
            sharePath = fname;
        } catch (IOException e) {
            e.printStackTrace();
            // Points sharing back at the last file that was written, so a failed save does not
            // leave the share buttons on a missing file.
            shareImagePath = sharePath;
        }

        return fname;
    }

    /**
     * Builds the path <external storage>/<app name>/<millis>.png and stores it in shareImagePath
     * as a side effect. Every call therefore points sharing at a new file, until saveImageFile
     * finds it cannot be written. Two saves within the same millisecond would get the same name.
     */
    private String getFilename() {
        String file_path = Environment.getExternalStorageDirectory()
                .toString()
                + "/" +
                SaveFolderName;
        File dir = new File(file_path);

        if (!dir.exists()) {
            // If mkdirs fails, the FileOutputStream in saveImageFile throws and the save takes the
            // IOException branch.
            dir.mkdirs();
        }

        shareImagePath = dir.getAbsolutePath() +
                "/" + System.currentTimeMillis() + ".png";

        return shareImagePath;
    }

    class SaveClickListener implements View.OnClickListener {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
                // Runs on every tap, before the null check and whatever its outcome.
                adhandler_fb.showInterstitial();
            // Null when Utils.finalbmp was null at onCreate.
            if (shareBitmap != null) {
                saveImageFile(shareBitmap);
            } else {
                Toast.makeText(getApplicationContext(),"Some Thing Went Wrong Please try again.. :)", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * This is a second save path through SaveToSD. It sets sharePath, which the image preview
     * uses, like saveImageFile does, but not shareImagePath or isSaved, which sharing uses.
     */
    public void toSaveImage() {
        SaveToSD.saveImage(
                this,
                shareBitmap,
                SaveDIR.APPDIR,
                Bitmap.CompressFormat.PNG,
                new SaveDoneListener() {

                    @Override
                    public void onSaveDone(String outputPath,
                                           Uri outPutUri) {
                        // SaveToSD invokes these callbacks, so UI work is posted through handler,
                        // which was created with the activity on its main thread.
                        ShareActivity.this.sharePath = outputPath;

                        handler.post(new SaveDoneRunnable());

                        Utils.savepath = outputPath;
                    }

                    @Override
                    public void onSavingException(Exception e) {
                        handler.post(new SaveFailedRunnable());
                    }

                    class SaveFailedRunnable
                            implements
                            Runnable {

                        @Override
                        public void run() {
                            Toast.makeText(
                                    ShareActivity.this,
                                    getText(R.string.warning_failed_save),
                                    Toast.LENGTH_LONG).show();

                            pathView.stop();
                            pathView.setVisibility(View.INVISIBLE);

                        }
                    }

                    class SaveDoneRunnable
                            implements
                            Runnable {

                        @Override
                        public void run() {
                        }
                    }

                });
    }

    public void toMoreImage() {
        // Unlike onClickApp, the chooser here is not limited to one package, and the subject is
        // the app name. A failed save restores shareImagePath to the last written file, so when
        // isSaved is true the path names a file that was written.
        if (isSaved) {
            String shareString = getResources().getString(
                    com.edmodo.cropper.R.string.app_name);
            Intent shareIntent = new Intent(
                    Intent.ACTION_SEND);
            shareIntent.putExtra(

                    Intent.EXTRA_SUBJECT,
                    shareString);

            File file = new File(shareImagePath);
            Uri uri = Uri.fromFile(file);

            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent
                    .createChooser(
                            shareIntent,
                            "Share Image"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Save first Image..",
                    Toast.LENGTH_LONG).show();
        }
    }

    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same steps as toMoreImage, reached from the more button.
            if (isSaved) {
                String shareString = getResources().getString(
                        com.edmodo.cropper.R.string.app_name);
                Intent shareIntent = new Intent(
                        Intent.ACTION_SEND);
                shareIntent.putExtra(

                        Intent.EXTRA_SUBJECT,
                        shareString);

                File file = new File(shareImagePath);
                Uri uri = Uri.fromFile(file);

                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent
                        .createChooser(
                                shareIntent,
                                "Share Image"));

            } else {
                Toast.makeText(getApplicationContext(), "Please Save first Image..",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    class SaveImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This stays null until a save succeeds, so tapping the preview does nothing until
            // then. FileProvider needs a provider with the package name as its authority, and
            // that provider must cover the saved directory.
            if (sharePath != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri contentUri = FileProvider.getUriForFile(ShareActivity.this,
                        ShareActivity.this.getPackageName(), new File(sharePath));

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "image/*");

                startActivity(intent);
            }
        }
    }
}
