/*
 * Lets the user browse on-device images grouped by folder and pick up to a maximum count. The
 * chosen URIs are either returned to the caller or saved as JPEG copies before the collage screen
 * opens. On start a background task builds a folder-to-URI map and shows it in a folder list;
 * tapping a folder swaps in a four-column grid of that folder's images. Every add or remove goes
 * through addImage/removeImage, which change the shared Utils.selectedPhotos list and then refresh
 * the selected-photo strip, footer and count label. Back first returns from the grid to the folder
 * list, and only from the folder list clears the selection and finishes.
 */
package renrenex.prinetro.multiple;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prinetro.photocollage.prinetro.R;
import com.prinetro.photocollage.prinetro.TemplateCollageActivity;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import renrenex.prinetro.multiple.SimpleLoader.ArcConfiguration;
import renrenex.prinetro.multiple.SimpleLoader.SimpleArcDialog;
import renrenex.prinetro.multiple.SimpleLoader.SimpleArcLoader;
import renrenex.prinetro.photoeditor.activity.AdRequestHandler_Fb;
import renrenex.prinetro.tablayout.util.Utils;

/**
 * Holds views for two alternating screens, the folder list and the image grid, and toggles
 * visibility between them instead of swapping fragments.
 */
public class ImagePickerActivity extends AppCompatActivity {
    public RecyclerView image_recyclerView;
    public GalleryFolderAdapter mFolderAdapter;
    public ListView folderGridView; // photo gallery folders
    public ImageGalleryRecyclerViewAdapter mGalleryAdapter;
    public TextView tv_msg;
    public LinearLayout lay_loadprogress;
    int spacingInGrid;
    AdListener adListener;
    RelativeLayout bannerAdContainer;
    AdRequestHandler_Fb adhandler;
    LinearLayout adContainerView;
    com.google.android.gms.ads.AdView adview11, adview_google;
    RelativeLayout rel;
    SimpleArcDialog ArcLoader;
    LinearLayout linearLayout;
    TextView listtotal;
    ImageView done;
    RelativeLayout clicklay;
    public LinearLayout addlay;
    File tempFile;
    int pos, total_img;
    Handler handler = new Handler();
    SharedPreferences preferences;
    TextView txt_loading;
    /**
     * Upper selection limit, replaced in onCreate by the "max" intent extra; if extras exist
     * without that key, Bundle.getInt yields 0.
     */
    private int max = 20;
    private int min = 1;
    private TextView mSelectedImageEmptyMessage;
    private LinearLayout lay_footer;
    private TextView txtCount;
    private RecyclerView rc_selected_photos;
    private Adapter_SelectedPhoto adapter_selectedPhoto;
    AdView adView_fb;

    /**
     * Static reference to the most recent instance, assigned in onCreate, so other classes can
     * reach the live picker.
     */
    public static Activity mActivity;

    /**
     * Builds an ad request that registers a test device, then sizes adview_google with the
     * adaptive width from getAdSize before loading.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        adview_google.setAdSize(adSize);
        adview_google.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units; for example 1080 px
        // at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is inflated without a status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_picker);
        // Starting at 1 makes the temp name zim1.jpg, which is the first name saveImage writes.
        pos = 1;

        adhandler = new AdRequestHandler_Fb(getApplicationContext(), ImagePickerActivity.this);
        rel = findViewById(R.id.bottom);
        ArcLoader = new SimpleArcDialog(this);

        mActivity = this;

        // Remove a leftover temp image from a previous run
        Log.e("Load :", "complete " + pos);
        // The temp folder sits under a folder named after the app on the external storage root;
        // mkdirs is a no-op when it already exists.
        String appFolder = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        String fullfilename = "zim" + pos + ".jpg";
        File tempFolder = new File(appFolder + File.separator + getString(R.string.temp_folder));
        tempFolder.mkdirs();
        tempFile = new File(tempFolder, fullfilename);
        if (tempFile.exists()) {
            tempFile.delete();
        }


        linearLayout = findViewById(R.id.linear);
        listtotal = findViewById(R.id.listtotal);
        listtotal.setText("(0)Selected Photos(maximum " + Utils.maxPhotos + " photo)");
        clicklay = findViewById(R.id.clicklay);
        addlay = findViewById(R.id.addlay);
        done = findViewById(R.id.done);

        // The interstitial is requested early so it has time to load before callNext tries to show
        // it.
        adhandler.requestIntrestial_handler(this);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Overrides the default limit of 20; addImage and updateCount both read this value.
            max = extras.getInt("max");
        }


        // Converts the dimension resource to whole pixels; the same spacing is used for the grid
        // and the selected-photo strip.
        spacingInGrid = (int) getResources().getDimension(R.dimen.margin3dp);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        txt_loading = findViewById(R.id.txt_loading);

        mSelectedImageEmptyMessage = findViewById(R.id.selected_photos_empty);
        lay_footer = findViewById(R.id.lay_footer);
        txtCount = findViewById(R.id.txt_count);
        TextView txt = findViewById(R.id.txt);
        txt.setText(getResources().getString(R.string.pic_images));

        TextView txt_img = findViewById(R.id.txt_img);

        txt_img.setText(new StringBuilder().append(getResources().getString(R.string.txt_count)).append(" ").append(max).append(" ").append(getResources().getString(R.string.images)));
        // Reflects the current size of the shared selection list, which can already hold items
        // when an earlier selection was not cleared on back.
        updateCount();

        rc_selected_photos = findViewById(R.id.rc_selected_photos);
        setSelectedPhotoRecyclerView();

        // Done returns the selection to the caller instead of saving it; with an empty selection
        // it shows a minimum-count message and stays open.
        findViewById(R.id.layout_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.selectedPhotos.size() == 0) {
                    String msg = getResources().getString(R.string.min_count_msg);
                    String s_image = getResources().getString(R.string.images);
                    Toast.makeText(ImagePickerActivity.this, msg + " " + 1 + " " + s_image, Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // putParcelableArrayList requires an ArrayList, so Utils.selectedPhotos must
                    // be declared as an ArrayList of Uri for this line to compile.
                    bundle.putParcelableArrayList("imageUriArr", Utils.selectedPhotos);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        image_recyclerView = findViewById(R.id.image_recyclerView);
        image_recyclerView.setHasFixedSize(true);
        // Four images per row in the folder's image grid.
        image_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        folderGridView = findViewById(R.id.folder_grid);
        lay_loadprogress = findViewById(R.id.lay_loadprogress);
        tv_msg = findViewById(R.id.tv_msg);

        // Folder loading runs off the main thread; the folder list gets its adapter only in
        // onPostExecute, so taps cannot happen before then.
        new SearchImageWithFolderName().execute("");

        image_recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInGrid));
        folderGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The folder adapter's item is the list of image URIs for that folder, so the same
                // list backs both the grid adapter and the click lookup below.
                final List<Uri> list = (List<Uri>) mFolderAdapter.getItem(position);

                // A new grid adapter is created on every folder tap; removeImage notifies
                // whichever one was created last.
                mGalleryAdapter = new ImageGalleryRecyclerViewAdapter(ImagePickerActivity.this, ImagePickerActivity.this, list);

                image_recyclerView.setAdapter(mGalleryAdapter);
                image_recyclerView.setVisibility(View.VISIBLE);
                folderGridView.setVisibility(View.GONE);


                mGalleryAdapter.setListner(new ImageGalleryRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onImageClick(int position) {
                        Uri realUri = list.get(position);
                        // Decodes a small 100x100 bitmap only as a validity check; files that fail
                        // to decode are ignored and the tap toggles nothing.
                        final Bitmap bitmap = ImageUtils.checkIsImageValid(ImagePickerActivity.this, realUri, 100, 100);

                        if (bitmap != null) {
                            // Each tap toggles the image: it is added if absent and removed if
                            // already selected, and equality is by Uri.
                            if (!containsImage(realUri)) {
                                addImage(realUri);
                            } else {
                                removeImage(realUri);
                            }
                            mGalleryAdapter.notifyDataSetChanged();

                            if (bitmap != null) {
                                // The bitmap is not kept after the check, so it is recycled right
                                // away to free its pixel memory.
                                bitmap.recycle();
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Adds one thumbnail with a close button to the addlay strip; next() calls this once per
     * selected URI in list order, so child index equals list index.
     */
    public void addLay(Uri uri) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.trail_hv, null, false);

        ImageView image = view.findViewById(R.id.imgtrail);
        ImageView close = view.findViewById(R.id.closetrail);
        String path = uri.toString();


        Glide.with(getApplicationContext())
                .load(path)
                .into(image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Scales a 60 px button from a 1080x1920 reference; on a 720x1280 screen it becomes
        // 60*720/1080 = 40 by 60*1280/1920 = 40 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((60 * getResources().getDisplayMetrics().widthPixels / 1080), (60 * getResources().getDisplayMetrics().heightPixels / 1920));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(params);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.selectedPhotos.size() != 0) {
                    // The child index in addlay is used as the list index, so both must stay in
                    // the same order; removeImage also updates the strip, the count and the grid.
                    removeImage(Utils.selectedPhotos.get(addlay.indexOfChild(view)));
                    listtotal.setText("(" + Utils.selectedPhotos.size() + ")" + "Selected Photos(maximum " + Utils.maxPhotos + " photo)");
                    // The view is removed only after its index has been read, because indexOfChild
                    // on a detached view would no longer match the list position.
                    addlay.removeView(view);
                }
            }
        });
        addlay.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so turning ads off in another screen hides the banner when the
        // user returns.
        if (preferences.getBoolean("isAdsDisabled", false)) {
            bannerAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread after ImageSave finishes; it passes the number of saved photos as
     * "image_Number", and the collage screen reads the files written by saveImage.
     */
    public void callNext() {
        adhandler.showInterstitial();
        Intent mainPageIntent = new Intent(getApplicationContext(), TemplateCollageActivity.class);
        mainPageIntent.putExtra("image_Number", Utils.selectedPhotos.size());
        startActivity(mainPageIntent);
        finish();
    }

    public void LoadProgressDialog() {
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setColors(new int[]{
                Color.parseColor("#2B898A"),
                Color.parseColor("#F49232"),
                Color.parseColor("#373D4A")
        });

        // The dialog is made non-cancelable below so the user cannot dismiss it while the images
        // are still being written.
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText("Please wait...");

        ArcLoader.setConfiguration(configuration);
        ArcLoader.setCancelable(false);
        ArcLoader.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ArcLoader.show();
    }

    public void HideLoadProgressDialog() {
        ArcLoader.dismiss();
    }

    /**
     * Writes each selected image as a JPEG at quality 90 into the temp folder as zim1.jpg,
     * zim2.jpg and so on, deleting any old file of the same name first.
     */
    public void saveImage() {
        try {
            // The loop has no update clause; the index is advanced by the pre-increment in the
            // file name, so at i = 0 the name is zim1 and i becomes 1.
            for (int i = 0; i < Utils.selectedPhotos.size(); ) {
                // If the path cannot be resolved, the toString call below throws and the outer
                // catch ends the loop at this photo.
                String selectedImagePath = ImageUtils.getRealPathFromURI(Utils.selectedPhotos.get(i), this);

                Bitmap image = BitmapFactory.decodeFile(selectedImagePath.toString());

                new StringBuilder().append("complete").append(pos);
                Log.e("Load :", new StringBuilder().append("file:///").append(selectedImagePath).toString());
                String appFolder = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
                String fullfilename = "zim" + ++i + ".jpg";
                File tempFolder = new File(appFolder + File.separator + getString(R.string.temp_folder));
                tempFolder.mkdirs();
                File file = new File(tempFolder, fullfilename);
                if (file.exists()) {
                    file.delete();
                }
                // A null bitmap from a failed decode throws inside this try and is only logged, so
                // the loop moves on to the next photo; try-with-resources closes the stream either
                // way.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                } catch (Exception e) {
                    Log.e("Save : ", "Failed");

                }
            }
        } catch (Exception e2) {
            e2.toString();
        }
    }

    /**
     * Shows the bottom panel and rebuilds the thumbnail strip from scratch, which keeps the strip
     * order identical to the list order that the close buttons depend on.
     */
    public void next() {
        rel.setVisibility(View.VISIBLE);
        listtotal.setText("(" + Utils.selectedPhotos.size() + ")" + "Selected Photos(maximum " + Utils.maxPhotos + " photo)");

        addlay.removeAllViews();
        for (int i = 0; i < Utils.selectedPhotos.size(); i++) {
            addLay(Utils.selectedPhotos.get(i));
        }
        // Done in this panel saves the images and opens the collage screen, unlike the layout_done
        // button, which returns the URIs to the caller.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.selectedPhotos.size() > 0) {
                    new ImageSave().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        clicklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole clicklay area behaves as a second Done button.
                done.performClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setSelectedPhotoRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_selected_photos.setLayoutManager(layoutManager);
        // A horizontal strip that uses the same spacing as the image grid.
        rc_selected_photos.addItemDecoration(new SpacesItemDecorationLinear(spacingInGrid, 1));
        rc_selected_photos.setHasFixedSize(true);

        adapter_selectedPhoto = new Adapter_SelectedPhoto(this);
        // The strip starts with whatever the shared list already holds.
        adapter_selectedPhoto.updateItems(Utils.selectedPhotos);
        rc_selected_photos.setAdapter(adapter_selectedPhoto);
    }

    public void addImage(Uri imageUri) {
        // Equality, not greater-than, is the limit test; with max 20 the 21st add shows the limit
        // message and leaves the list unchanged.
        if (Utils.selectedPhotos.size() == max) {
            Toast.makeText(this, getResources().getString(R.string.max_count_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        // The selection lives in the static Utils.selectedPhotos, shared across screens, so it outlives
        // this activity until it is cleared on back.
        Utils.selectedPhotos.add(imageUri);
        Utils.selectedPhotos = Utils.selectedPhotos;
        mSelectedImageEmptyMessage.setVisibility(View.GONE);
        lay_footer.setVisibility(View.VISIBLE);
        adapter_selectedPhoto.updateItems(Utils.selectedPhotos);
        // Scrolls the strip to the newest item, which is always appended at the end.
        rc_selected_photos.smoothScrollToPosition(adapter_selectedPhoto.getItemCount() - 1);
        updateCount();
    }

    public void removeImage(Uri imageUri) {
        // List.remove(Object) drops the first equal Uri and does nothing if it is absent, but the
        // UI below is refreshed either way.
        Utils.selectedPhotos.remove(imageUri);
        adapter_selectedPhoto.updateItems(Utils.selectedPhotos);
        if (Utils.selectedPhotos.size() == 0) {
            mSelectedImageEmptyMessage.setVisibility(View.VISIBLE);
            lay_footer.setVisibility(View.GONE);
        }
        // Refreshes the grid so the removed image loses its selected state.
        mGalleryAdapter.notifyDataSetChanged();
        updateCount();
    }

    public boolean containsImage(Uri selectedImage) {
        return Utils.selectedPhotos.contains(selectedImage);
    }

    /**
     * For example 3 selected with max 20 shows "3/20".
     */
    private void updateCount() {
        int size = Utils.selectedPhotos.size();
        txtCount.setText(size + "/" + max);
    }


    @Override
    public void onBackPressed() {
        // Two-step back: from the image grid it returns to the folder list, and only from the
        // folder list does it clear the shared selection and close.
        if (needRefreshing()) {
            refreshGallery();
        } else {
            Utils.selectedPhotos.clear();
            finish();
        }
    }

    public void refreshGallery() {
        image_recyclerView.setVisibility(View.GONE);
        folderGridView.setVisibility(View.VISIBLE);
    }

    /**
     * Used on Android 10 and earlier; it queries MediaStore for images whose MIME type maps from
     * png or jpg, sorted by title descending.
     */
    public LinkedHashMap<String, List<Uri>> getImagesData(Context context) {
        LinkedHashMap<String, List<Uri>> imagesList = new LinkedHashMap<>();
        ContentResolver cr = context.getContentResolver();

        Cursor cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                },
                "mime_type IN(?,?)",
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("png"), MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")},
                MediaStore.Images.Media.TITLE + " DESC");

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                try {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));

                    // Groups by bucket display name in a LinkedHashMap, so folders keep the order
                    // in which their first image appeared in the sorted cursor.
                    if (imagesList.containsKey(bucket)) {
                        imagesList.get(bucket).add(Uri.parse("file://" + path));
                    } else {
                        List<Uri> imgList = new ArrayList<>();
                        imgList.add(Uri.parse("file://" + path));
                        imagesList.put(bucket, imgList);
                    }
                } catch (Error | Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return imagesList;
    }

    /**
     * The folder list is hidden exactly when an image grid is showing, which is how onBackPressed
     * knows which screen is active.
     */
    public boolean needRefreshing() {
        return View.GONE == folderGridView.getVisibility();
    }

    /**
     * Used above Android 10. It collects folder paths from recently added files, always adds DCIM,
     * DCIM/Camera and Pictures, then lists those folders on disk; the LinkedHashSet collapses
     * duplicates while keeping insertion order.
     */
    public LinkedHashMap<String, List<Uri>> createMediaArray(LinkedHashSet<String> mediaFoldersSet) {
        LinkedHashSet<String> mediaSetFolders = new LinkedHashSet<>();
        mediaSetFolders = getLatestFileFolders(getApplicationContext(), mediaFoldersSet);

        // Default folders are added even if no recent files are in them
        String PATH_DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        String PATH_DCIM_Camera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
        String PATH_PICTURES = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        mediaSetFolders.add(PATH_DCIM);
        mediaSetFolders.add(PATH_DCIM_Camera);
        mediaSetFolders.add(PATH_PICTURES);

        return getFileFoldersSecondMethod(getApplicationContext(), mediaSetFolders);
    }

    /**
     * Adds the parent folder of each of the 50 newest MediaStore file rows to the given set,
     * whatever the file type, and returns that same set; any failure returns the set as far as it
     * got.
     */
    private LinkedHashSet<String> getLatestFileFolders(Context context, LinkedHashSet<String> mediaFoldersSet) {

        try {
            Uri mediaContentUri = MediaStore.Files.getContentUri("external");

            ContentResolver contentResolver = context.getContentResolver();
            // The LIMIT is appended to the sort clause, so the query returns the 50 rows with the
            // highest IDs.
            Cursor cursor = contentResolver.query(mediaContentUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.Files.FileColumns._ID + " DESC LIMIT 50");
            if (cursor != null && cursor.moveToFirst()) {
                String title = "";
                do {
                    try {
                        int dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (dataColumnIndex > -1) {
                            String parentName = "";
                            String filePath = cursor.getString(dataColumnIndex);
                            // For example "/storage/emulated/0/DCIM/Camera/a.jpg" gives
                            // "/storage/emulated/0/DCIM/Camera".
                            parentName = getParentFolder(filePath);

                            if (!mediaFoldersSet.contains(parentName)) {
                                mediaFoldersSet.add(parentName);
                                title += "/n" + parentName;
                            }
                        } else {
                            title = "Column Data not found";
                        }

                    } catch (Error | Exception ex) {
                        ex.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();
                // Final set containing path of all folders having images
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Error | Exception ex) {

        }
        return mediaFoldersSet;
    }

    /**
     * Adds the parent folder of every jpg, jpeg or png file with a bucket ID to the set, then
     * lists each folder on disk with addFile; any exception returns the map built so far.
     */
    private LinkedHashMap<String, List<Uri>> getFileFoldersSecondMethod(Context context, LinkedHashSet<String> mediaFoldersSet) {
        LinkedHashMap<String, List<Uri>> imagesList = new LinkedHashMap<>();

        try {
            Uri mediaContentUri = MediaStore.Files.getContentUri("external");

            ContentResolver contentResolver = context.getContentResolver();
            // LIKE patterns for both lower and upper case spellings, since the stored path keeps
            // the file's own casing.
            Cursor cursor = contentResolver.query(mediaContentUri, new String[]{MediaStore.MediaColumns.DATA},
                    "(" + MediaStore.MediaColumns.DATA + " LIKE ? OR " + MediaStore.MediaColumns.DATA + " LIKE ? OR " + MediaStore.MediaColumns.DATA + " LIKE ? OR " + MediaStore.MediaColumns.DATA + " LIKE ? OR " + MediaStore.MediaColumns.DATA +
                            " LIKE ? OR " + MediaStore.MediaColumns.DATA + " LIKE ?) AND " + MediaStore.Files.FileColumns.BUCKET_ID + " IS NOT NULL", new String[]{"%.jpg", "%.jpeg", "%.png", "%.JPG", "%.JPEG", "%.PNG"},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                String title = "";
                do {
                    try {
                        int dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (dataColumnIndex > -1) {
                            String parentName = "";
                            String filePath = cursor.getString(dataColumnIndex);
                            parentName = getParentFolder(filePath);

                            if (!mediaFoldersSet.contains(parentName)) {
                                mediaFoldersSet.add(parentName);
                                title += "/n" + parentName;
                            }
                        } else {
                            title = "Column Data not found Second Step";
                        }

                    } catch (Error | Exception ex) {
                        ex.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();

                int count = mediaFoldersSet.size();
                // Final set containing path of all folders having images
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Step #2 create map having folderName and the files in the folder

            if (mediaFoldersSet != null && mediaFoldersSet.size() > 0) {
                // Folders are visited in set order: recent ones first, then the defaults, then the
                // rest; a folder with no qualifying file adds no key to the map.
                for (Iterator<String> it_mediaFoldersSet = mediaFoldersSet.iterator(); it_mediaFoldersSet.hasNext(); ) {
                    File dir = new File(it_mediaFoldersSet.next());
                    imagesList = addFile(dir, imagesList);
                }
            }

        } catch (Error | Exception ex) {

        }
        return imagesList;
    }

    /**
     * When there is no slash, lastIndexOf returns -1, so the whole string is returned.
     */
    private String getFileNameFromPath(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        return fileName;
    }

    /**
     * Removes the file name and the slash before it; the result has no trailing slash, which
     * matches the form of the default folder paths.
     */
    public String getParentFolder(String filePath) {
        String parentFolder = removeSuffix(filePath, getFileNameFromPath(filePath));
        return parentFolder;
    }

    /**
     * Appends the folder's images to the map under the folder's own name, not its full path, so
     * two folders both named "Camera" end up merged into one list. The same map is returned.
     */
    public LinkedHashMap<String, List<Uri>> addFile(File dir, LinkedHashMap<String, List<Uri>> imagesFolderMap) {
        // Any path with a segment starting with a dot is skipped entirely.
        if (!checkforHiddenFolder(dir.getPath())) {
            // listFiles returns null for a path that is not a readable directory, which leaves the
            // map unchanged.
            File[] listFile = dir.listFiles();
            if (listFile != null && listFile.length > 0) {
                Arrays.sort(listFile, new Comparator<File>() {
                    @Override
                    public int compare(File object1, File object2) {
                        // Compares the second file against the first, so the newest modified file
                        // comes first in each folder's list.
                        return Long.valueOf(object2.lastModified()).compareTo(object1.lastModified());
                    }
                });
                for (File file : listFile) {
                    // Check if the file is a PNG, JPG
                    String fileString = file.getName();
                    // Mixed-case extensions such as ".Jpg" do not match this check, even though
                    // the query's LIKE patterns can let such paths through.
                    if (fileString.endsWith(".png") || fileString.endsWith(".PNG")
                            || fileString.endsWith(".jpg") || fileString.endsWith(".jpeg")
                            || fileString.endsWith(".JPG") || fileString.endsWith(".JPEG")) {
                        String folderName = file.getParentFile().getName();
                        // Zero-length files are left out so that the grid only shows files that
                        // have content.
                        if (file.length() > 0) {
                            if (imagesFolderMap.containsKey(folderName)) {
                                imagesFolderMap.get(folderName).add(Uri.parse("file://" + file.getPath()));
                            } else {
                                List<Uri> imgList = new ArrayList<>();
                                imgList.add(Uri.parse("file://" + file.getPath()));
                                imagesFolderMap.put(folderName, imgList);
                            }
                        }
                    }
                }
            }
        }
        return imagesFolderMap;
    }

    private boolean checkforHiddenFolder(String filePath) {
        // For "/storage/emulated/0/.thumbnails" the last segment starts with a dot, so it returns
        // true; the empty first segment from the leading slash does not match.
        String[] rootPath = filePath.split("/");
        for (String str : rootPath) {
            if (str.startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cuts the suffix plus one extra character, the separator: for "/a/b.jpg" and "b.jpg" the end
     * index is 8 - (5 + 1) = 2, giving "/a".
     */
    public String removeSuffix(final String str, final String suffix) {
        if (str != null && suffix != null) {
            if (str.endsWith(suffix)) {
                // If str equals the suffix, the end index becomes -1 and substring throws; the
                // callers' per-row catch then skips that row.
                return str.substring(0, str.length() - (suffix.length() + 1));
            }
        }
        return str;
    }


    /**
     * Shows the loading panel, builds the folder adapter in the background and attaches it in
     * onPostExecute, or shows tv_msg when no adapter was produced.
     */
    public class SearchImageWithFolderName extends AsyncTask<String, Void, GalleryFolderAdapter> {
        LinkedHashSet<String> list;
        private LinkedHashMap<String, List<Uri>> listLinkedHashMap;

        public SearchImageWithFolderName() {
        }

        @Override
        public void onPreExecute() {
            lay_loadprogress.setVisibility(View.VISIBLE);
        }

        @Override
        public GalleryFolderAdapter doInBackground(String... voids) {
            try {
                list = new LinkedHashSet<>();
                listLinkedHashMap = new LinkedHashMap<>();
                // SDK_INT above Q means Android 11 or later, where the files-table scan and
                // directory listing are used instead of the grouped image query.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    listLinkedHashMap = createMediaArray(list);
                } else {
                    listLinkedHashMap = getImagesData(ImagePickerActivity.this);
                }
                mFolderAdapter = new GalleryFolderAdapter(ImagePickerActivity.this, listLinkedHashMap);
            } catch (Error | Exception ex) {
                ex.printStackTrace();
            }
            // Returns the field rather than a local, so an exception before the first assignment
            // yields null and triggers the message path.
            return mFolderAdapter;
        }

        @Override
        public void onPostExecute(GalleryFolderAdapter adapter) {
            lay_loadprogress.setVisibility(View.GONE);
            if (adapter != null) {
                // The field and the adapter argument refer to the same object here.
                folderGridView.setAdapter(mFolderAdapter);
            } else {
                tv_msg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the blocking dialog, writes the files off the main thread, then hides the dialog and
     * moves on to the collage screen.
     */
    class ImageSave extends AsyncTask<String, String, String> {
        public void onPreExecute() {
            LoadProgressDialog();
            super.onPreExecute();
        }

        public void onPostExecute(String res) {
            super.onPostExecute(res);
            HideLoadProgressDialog();
            callNext();
        }

        public String doInBackground(String... strings) {
            // Records the selection size at the moment the save starts.
            total_img = Utils.selectedPhotos.size();
            saveImage();
            return null;
        }
    }


}
