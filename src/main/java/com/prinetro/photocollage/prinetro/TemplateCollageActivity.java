/*
 * Lays the photos handed over through a shared selected-photos list into a collage template and
 * lets the user edit it: switch templates, set padding and corner rounding, change or blur the
 * background, filter one cell or all cells, add stickers and draggable text, then capture the
 * canvas and open the filter screen. onCreate copies the shared photo list, sizes the collage area
 * and builds template thumbnails, and onResume builds the chosen template once through iniPuzzle.
 * Bottom-bar taps arrive in onClick, which swaps panels in and out of secondaryMenu and toolBar,
 * with hideAllBar emptying them first. Selecting a cell swaps the main bar for the single-picture
 * bar. Filter changes crop and filter off the UI thread, and multi-cell work is chained one cell
 * after another through the shared handler. A native ad loaded at start is shown inside the exit
 * dialog.
 */
package com.prinetro.photocollage.prinetro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolia.dragtextview.DragTextView;
import com.zalvolia.dragtextview.TextManagerListener;
import com.example.other.EmojiconEditText;
import com.example.other.EmojiconGridView;
import com.example.other.EmojiconsPopup;
import com.example.other.Util;
import com.example.satishemojilib.Emojicon;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

import renrenex.prinetro.instafilter.GPUFilter;
import renrenex.prinetro.instafilter.resource.GPUFilterRes;
import renrenex.prinetro.lib.async.Utils;
import renrenex.prinetro.lib.bitmap.AsyncBitmapCrop;
import renrenex.prinetro.lib.bitmap.AsyncBitmapCropExecute;
import renrenex.prinetro.lib.bitmap.BitmapCrop;
import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.bitmap.OnBitmapCropListener;
import renrenex.prinetro.lib.bitmap.multi.AsyncMultiBitmapsCrop;
import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.CollageView;
import renrenex.prinetro.lib.collage.PuzzleExtras;
import renrenex.prinetro.lib.collage.SelectedLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.create.DefaultLayoutBuilder;
import renrenex.prinetro.lib.collage.create.LayoutFactory;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.collage.create.SampleLayoutBuilder;
import renrenex.prinetro.lib.filter.gpu.GPUFilterFactory;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilter;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilterGroup;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;
import renrenex.prinetro.lib.instatextview.text.TextDrawer;
import renrenex.prinetro.lib.instatextview.textview.InstaTextView;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.swap.SwapBitmap;
import renrenex.prinetro.lib.sysutillib.PreferencesUtil;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.multiple.ImagePickerActivity;
import renrenex.prinetro.newsticker.layout.StickerLayout;
import renrenex.prinetro.newsticker.resources.res.StickerGroupRes;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;
import renrenex.prinetro.photoeditor.activity.AdRequestHandler_Fb;
import renrenex.prinetro.photoeditor.activity.FilterActivity;
import renrenex.prinetro.photoeditor.activity.HomeActivity;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.resource.BgImageManager;
import renrenex.prinetro.photoeditor.resource.BgImageRes;
import renrenex.prinetro.photoeditor.resource.LayoutPuzzleManage;
import renrenex.prinetro.photoeditor.resource.PuzzleRes;
import renrenex.prinetro.photoeditor.utils.SampleAsyncMultiBitmapCrop;
import renrenex.prinetro.photoeditor.utils.SampleBitmapCrop;
import renrenex.prinetro.photoeditor.view.CollageOperationView;
import renrenex.prinetro.photoeditor.view.EditTextStickerInterface;
import renrenex.prinetro.photoeditor.widget.AdjustBarView;
import renrenex.prinetro.photoeditor.widget.AdjustFilterLayout;
import renrenex.prinetro.photoeditor.widget.BackSuperiorMenuBar;
import renrenex.prinetro.photoeditor.widget.BgImageListView;
import renrenex.prinetro.photoeditor.widget.BottomBarView;
import renrenex.prinetro.photoeditor.widget.FilterBarView;
import renrenex.prinetro.photoeditor.widget.SinglePicBarView;
import renrenex.prinetro.photoeditor.widget.adapters.BgClassIconListAdapter;
import renrenex.prinetro.photoeditor.widget.adapters.IconListAdapter;

import vn.tungdx.mediapicker.CropListener;
import vn.tungdx.mediapicker.MediaItem;

/**
 * Implements the drag-text, crop, back-stack, template-list, bottom-bar and text-sticker callbacks
 * itself, so every one of those components calls straight back into this activity's shared fields
 * rather than into separate listener objects.
 */
public class TemplateCollageActivity extends AppCompatActivity implements CropListener, FragmentManager.OnBackStackChangedListener, IconListAdapter.OnSelectPosition, TextManagerListener, BottomBarView.BottomBarListener, EditTextStickerInterface  {

    /**
     * Main tool bar; showSinglePicBar removes it and sets it to null while a cell is selected, and
     * hideSinglePicBar builds a fresh one, so code that touches it must allow for null.
     */
    private BottomBarView bottomBarView;
    /**
     * Bottom container holding either the main bar or the single-picture bar, plus the optional
     * back menu bar; it is hidden while the text popup is open and shown again on submit or when
     * the keyboard closes.
     */
    public RelativeLayout toolBar;
    /**
     * Host for the optional panels above the tool bar: the adjust bar, the background list or a
     * filter strip; hideAllBar removes and nulls all of them.
     */
    public RelativeLayout secondaryMenu;

    /**
     * Non-null only while the adjust panel is attached; clickAdjustBar checks for null, so a
     * second tap does not add a second panel.
     */
    private AdjustBarView adjustBarView;
    /**
     * Non-null only while the background list is attached; hideAllBar and onDestroy dispose it and
     * set it to null.
     */
    public BgImageListView bgImageListView;
    /**
     * Horizontal list of template thumbnails; it is hidden while another panel is open and shown
     * again when the single-picture bar closes.
     */
    private RecyclerView iconListView;
    public FilterBarView filterView;
    /**
     * Thumbnail layouts for every template that matches the photo count, in the same order as the
     * resources that iniPuzzle indexes with templateNumber.
     */
    private ArrayList<LayoutPuzzle> puzzles;
    ArrayList<ImageView> btnList;

    /**
     * Inflated native ad view; null until an ad has loaded, and moved into each new exit dialog by
     * showdialog.
     */
    UnifiedNativeAdView adView_native;

    public UnifiedNativeAd nativeAd;
    public UnifiedNativeAd nativeAd11;
    public FrameLayout rootLayout;

    /**
     * Photo count read from the intent extra "image_Number" (default 1); it chooses which set of
     * templates LayoutPuzzleManage returns.
     */
    private int imageNumber;
    /**
     * Index of the active template within the list for imageNumber; onCreate sets it to 0 and
     * onClickPosition sets it to the tapped thumbnail.
     */
    private int templateNumber;

    /**
     * Image quality from SysConfig, used as the base size when cropping the template thumbnails.
     */
    private int sys_img_quality;
    CollageOperationView collageOperationView;
    SelectedLayout selectedLayout;
    ImageLayout imageLayout;
    Bitmap mb;
    ImageView img;
    HorizontalScrollView heffect;
    ImageView effectimg;
    private FrameLayout collage_layout;
    InstaTextView instaTextView;

    /**
     * colorbits holds the colour-map drawable that the text popup's colour picker samples pixel by
     * pixel.
     */
    Bitmap colorbits, gpubits;
    private TextView text;
    float downx = 0, downy = 0;
    private ImageView cqImageView;
    GPUImageColorBlendFilter colorBlend;
    GPUImage gpuimage, mgpuimage;
    /**
     * Position of the last filter applied to every cell; OnFilterAllListener compares against it
     * to spot a repeated tap.
     */
    public int allFilterPos;
    public FrameLayout sticker;
    /**
     * Public static constant; it is never read by the code in this class.
     */
    public static int STICKER_RESULT = 1;

    ImageView effect;

    /**
     * Static, so the most recent text popup stays reachable through the class; ShowActionPopup
     * replaces it on every call.
     */
    public static PopupWindow popupEditText;
    LinearLayout lineEffect;
    /**
     * flTextManager is the container that holds the draggable text views; the submit handler in
     * ShowActionPopup creates a new one for each new text layer and adds it to canvasLayout.
     */
    FrameLayout flTextManager, flTextManager2;
    FrameLayout  canvasLayout;
    /**
     * textManagerHeight and textManagerWidth are copied from the sticker area's layout params in
     * onCreate, so each text container gets the same size as that area.
     */
    int textManagerHeight;
    int textManagerWidth;
    public boolean effect_pressed = false;
    /**
     * Full display size in pixels, taken from the default display metrics in onCreate.
     */
    int heightnew, widthnew;
    float upx = 0, upy = 0;
    GPUImageLookupFilter lookup;
    GPUImageSoftLightBlendFilter softLightBlend;

    private ArrayList<Uri> uriList;
    public GPUFilterRes gpuFilterRes;
    public GPUFilterType allSeletType;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread; it
     * chains per-cell filter jobs and times the adjust slider's animations.
     */
    public Handler handler = new Handler();

    public AdjustFilterLayout adjustFilterLayout;
    /**
     * Position of the last per-cell filter; OnFilterListener compares the new position with it to
     * decide between refiltering and opening the strength slider.
     */
    public int filterPos;
    /**
     * Latest slider value, stored on every move and applied only when the finger lifts.
     */
    public int filterProgress;
    /**
     * True after a whole-collage filter pick and false once a cell is selected; adjustAllFilter
     * uses it to choose between one cell and every cell.
     */
    public boolean allFlag;
    public String showFilterText = "-";
    /**
     * Page the sticker picker opens on; starts at -1 and is updated from the item the user taps.
     */
    public int stickerIndex = -1;
    public Typeface textTypeface;
    DragTextView tview;
    private BackSuperiorMenuBar backSuperiorMenuBar;
    /**
     * isBgBlur and isChangeBlur are set when a blurred photo background is chosen; isChangeBlur
     * makes iniPuzzle keep the current background instead of resetting it on a template switch.
     */
    public boolean isBgBlur = false;
    public boolean isChangeBlur = false;
    /**
     * Starts true so the first onResume builds the template; it is then cleared so later resumes
     * keep the user's edits.
     */
    private boolean isCreate = true;
    /**
     * Set once the user toggles the shadow; from then on iniPuzzle applies
     * BottomBarView.ShadowSelected instead of the template's own shadow default.
     */
    private boolean isTouch = false;
    public FrameLayout bottom;
    FrameLayout native_adcontainer, native_adcontainer11;
    /**
     * imageUri is never assigned in this class.
     */
    Uri imageUri;
    AdView adview11;
    /**
     * Toggle states shown on the single-picture bar; they are held here so a freshly built bar
     * shows the same state as the last one.
     */
    boolean mirror = false;
    boolean flip = false;
    /**
     * selectBgRes and selectClassOpened start at -1 (no selection) and are restored into the
     * background list each time it is rebuilt.
     */
    public int selectBgRes = -1;
    public int selectClassOpened = -1;

    public SinglePicBarView singlePicBarView;
    AdRequestHandler_Fb adhandler_fb;

    /**
     * The activity itself, kept as a final field so the anonymous listeners below can pass it
     * where a Context is needed.
     */
    final Context context= this;

    public IconListAdapter iconListAdapter;
    private StickerLayout stickerLayout;
    /**
     * The text view that popup edits and border calls act on; set by onAddViewListener, cleared by
     * onTextDeleteTapListener, and null before any text exists.
     */
    DragTextView selectview = null;
    /**
     * Request code for picking a background image from the gallery; the photo-replace picker uses
     * request code 3 instead.
     */
    public static int SIZE_PICK_IMAGE= 6;

    private TextView guidetext;
    /**
     * adloaded starts true and only the ad-failure callback clears it; showdialog checks it before
     * adding the ad view.
     */
    public boolean adloaded = true;
    public boolean adloaded11 = true;
    private StickerTypeEnum typeEnum = StickerTypeEnum.SNAP;


    /**
     * Records the text view just added, so later taps, popup edits and deletes target it.
     */
    @Override
    public void onAddViewListener(DragTextView newAddTextView) {
        selectview = newAddTextView;
    }

    /**
     * A single tap reopens the text popup in edit mode: textPopupOpened makes the popup write into
     * tview, and the bars are hidden so the popup and keyboard have room. It calls selectview
     * directly, so it relies on onAddViewListener having set it first.
     */
    @Override
    public void onSingleTapOnTextView() {
        Utils.textPopupOpened = true;
        hideAllBar();
        toolBar.setVisibility(RelativeLayout.GONE);
        ShowActionPopup();
        selectview.ShowBorderView(R.drawable.border_textview);

    }

    @Override
    public void onDoubleTapOnTextView() {
        // A double tap only redraws the selection border; the text itself is edited through the
        // single-tap popup.
        if(selectview != null)
            selectview.ShowBorderView(R.drawable.border_textview);
    }

    /**
     * Removes the text view from the current container and clears selectview, so the next popup
     * submit creates a new text layer instead of editing this one.
     */
    @Override
    public void onTextDeleteTapListener() {
        if(selectview != null) {
            flTextManager.removeView(selectview);
            selectview = null;
        }
    }

    @Override
    public void onSuccess(MediaItem item) {
    }

    /**
     * Always answers false to the picker's size check.
     */
    @Override
    public boolean onSizeLessExceed(boolean exceed) {
        return false;
    }

    @Override
    public void onTapListener(View view) {

    }

    /**
     * Applies the new layout params to the selected text view; with no selection the call is
     * ignored.
     */
    @Override
    public void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParams) {
        if(selectview != null)
            selectview.setLayoutParmasExistView(layoutParams);
    }

    /**
     * Builds a fresh exit dialog each time, with three buttons (stay, leave to the home screen,
     * open the developer's store page) and the preloaded native ad when one is available.
     */
    public  void  showdialog(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.addialog);

        ImageView btn_more_apps = dialog.findViewById(R.id.noo);
        ImageView btn_no = dialog.findViewById(R.id.n11);
        ImageView btn_yes = dialog.findViewById(R.id.yess);

        // The container is emptied first, so the ad view is never added twice to the same dialog.
        native_adcontainer = dialog.findViewById(R.id.native_container);
        native_adcontainer.removeAllViews();
        if (adloaded) {

            // The ad view may still belong to the container of an earlier dialog; a view can have
            // only one parent, so it is detached first, otherwise addView would throw
            // IllegalStateException.
            if (adView_native != null) {
                if (adView_native.getParent() != null) {
                    ViewGroup old = (ViewGroup) adView_native.getParent();
                    old.removeView(adView_native);
                }
                native_adcontainer.addView(adView_native);
            }
        }

        // The "no" button only closes the dialog and leaves the editor as it is.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Leaving clears both shared photo lists, so the next collage does not start with these
        // photos, then opens the home screen and finishes this activity.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (renrenex.prinetro.tablayout.util.Utils.myUri.size() > 0) {
                    renrenex.prinetro.tablayout.util.Utils.myUri.clear();
                }
                renrenex.prinetro.tablayout.util.Utils.selectedPhotos.clear();
                startActivity(new Intent(TemplateCollageActivity.this, HomeActivity.class));
                finish();
            }
        });

        // Opens the developer's store listing in its own document task; if no app handles the
        // first intent, a plain view intent for the same address is tried.
        btn_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
            }
        });
        dialog.show();


    }

    /**
     * Sets up the window, ads and shared objects, then only continues when photos were handed
     * over; the template itself is built later in onResume, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and goes fullscreen; both flags are set before setContentView
        // inflates the layout.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_template_collage);
        canvasLayout = findViewById(R.id.s11);
        // The interstitial is requested at start, so it has time to load before the share button
        // calls showInterstitial.
        adhandler_fb = new AdRequestHandler_Fb(context,this);
        adhandler_fb.requestIntrestial_handler(context);

        gpuFilterRes = new GPUFilterRes();

        // Starts loading the native ad now, so it can be ready by the time the exit dialog opens.
        shownative_ad();

        selectedLayout = new SelectedLayout(getApplicationContext());
        gpuimage = new GPUImage(this);
        Intent intent = getIntent();
        btnList = new ArrayList<>();

        // The full display size in pixels is stored in heightnew and widthnew and later passed to
        // addTextManagerView.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        heightnew = metrics.heightPixels;
        widthnew = metrics.widthPixels;

        StickerHistory.getInstance(this);

        intent.getAction();
        intent.getType();
        uriList = new ArrayList<>();

        // Decoded once here and sampled later by the colour picker's touch handler.
        colorbits = BitmapFactory.decodeResource(this.getResources(), R.drawable.nko_colormap);

        // Everything below, including view setup, only runs when photos were handed over through
        // the shared list. Without photos the screen stays uninitialised and closes.
        if (renrenex.prinetro.tablayout.util.Utils.selectedPhotos != null
                && renrenex.prinetro.tablayout.util.Utils.selectedPhotos.size() > 0) {
            // Copies every shared URI into uriList; Utils.imgUri is overwritten on each pass, so
            // it ends up holding the last photo.
            for (int i = 0; i < renrenex.prinetro.tablayout.util.Utils.selectedPhotos.size(); i++) {
                uriList.add(renrenex.prinetro.tablayout.util.Utils.selectedPhotos.get(i));
                Utils.imgUri = renrenex.prinetro.tablayout.util.Utils.selectedPhotos.get(i);
            }
            imageNumber = intent.getIntExtra("image_Number", 1);
            sys_img_quality = SysConfig.getImageQuality();

            int screenWidth = ScreenInfoUtil.screenWidthDp(this);

            // The title bar reserve is 90dp on screens wider than 500dp and 50dp otherwise,
            // converted to pixels.
            int titleBarHeight;
            if (screenWidth > 500) {
                titleBarHeight = ScreenInfoUtil.dip2px(this, 90f);
            } else {
                titleBarHeight = ScreenInfoUtil.dip2px(context, 50);
            }
            // Despite its name, bottomBarHeight ends up as the screen height minus the bottom
            // reserve (153dp on small screens, 190dp otherwise), i.e. where the body area ends.
            int bottomBarHeight = 0;
            if (SysConfig.isMinScreen()) {
                bottomBarHeight = ScreenInfoUtil.dip2px(context, 153);
                bottomBarHeight = ScreenInfoUtil.screenHeight(context) - bottomBarHeight;
            } else {
                bottomBarHeight = ScreenInfoUtil.dip2px(context, 190);
                bottomBarHeight = ScreenInfoUtil.screenHeight(context) - bottomBarHeight;
            }

            // Body height is the space between title bar and bottom bars. Example at density 3 on
            // a 1920px screen: 1920 - 190dp(570) = 1350, minus 50dp(150) = 1200px for the collage.
            int bodyHeight = bottomBarHeight - titleBarHeight;
            // Caps how large the collage may be drawn: full screen width by the body height
            // computed above.
            CollageConfig.InitMaxShowSize(ScreenInfoUtil.screenWidth(this), bodyHeight);

            new StringBuilder().append(imageNumber).append("张");
            // iniView must run before the next two lines, since it is what finds the sticker view
            // whose params they read.
            iniView();
            textManagerHeight = sticker.getLayoutParams().height;
            textManagerWidth = sticker.getLayoutParams().width;

            // Builds one small layout per template for the thumbnail list; the builder size is 55
            // on small screens and 90 otherwise.
            if (isCreate) {
                List<PuzzleRes> puzzleRess = LayoutPuzzleManage.getSingletManager(getApplication())
                        .getPuzzleRess(imageNumber);
                puzzles = new ArrayList<>();
                LayoutFactory layoutFactory = new LayoutFactory();
                for (PuzzleRes puzzleRes : puzzleRess) {
                    SampleLayoutBuilder builder = new SampleLayoutBuilder(getApplication(),
                            SysConfig.isMinScreen() ? 55 : 90 );
                    layoutFactory.buildLayouts(puzzleRes.getJsonObject(), builder);
                    puzzles.add(builder.getResult());
                }

                iconListAdapter = new IconListAdapter(this, puzzles);
                if (iconListView != null) {
                    iconListView.setLayoutManager(new LinearLayoutManager(this,
                            LinearLayoutManager.HORIZONTAL, false));
                    iconListAdapter.setOnSelectPosition(this);
                    iconListView.setAdapter(iconListAdapter);

                    // Crops every photo down to thumbnail size off the UI thread; the adapter
                    // receives the bitmaps on success, and on failure the thumbnails show no
                    // photos. Example: quality 960 with 2 photos gives 960/2/5 = 96.
                    SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(this, uriList,
                            getIconCollageCropSize(sys_img_quality, uriList.size()),
                            new AsyncMultiBitmapsCrop.OnMultiBitmapCropListener() {
                                @Override
                                public void onMultiBitmapCropStart() {
                                }

                                @Override
                                public void onMultiBitmapCropSuccess(List<Bitmap> bitmaps) {
                                    if (iconListAdapter != null) {
                                        iconListAdapter.setImages(bitmaps);
                                    }
                                }

                                @Override
                                public void onMultiBitmapCropFail() {
                                }
                            });
                    // The first template is the default, which onResume then builds at full size.
                    templateNumber = 0;
                }
            }

        } else {
            // With no photos handed over there is nothing to lay out, so the screen closes without
            // building any views.
            finish();
        }
    }

    /**
     * Builds the full-size layout for templateNumber, puts the photos into its cells, then picks
     * background and shadow. If no background has been chosen yet, the template's own image
     * background (or background 0) is applied; otherwise the current one is kept. After a blur
     * pick (isChangeBlur) the background is left alone. The shadow follows the user's toggle once
     * isTouch is set, and the template's default before that.
     */
    private void iniPuzzle() {
        LayoutFactory layoutFactory = new LayoutFactory();
        List<PuzzleRes> puzzleRess = LayoutPuzzleManage.getSingletManager(getApplication())
                .getPuzzleRess(imageNumber);
        // templateNumber must be a valid index; it comes from the thumbnail adapter, which was
        // built from this same resource list in onCreate.
        PuzzleRes puzzleRes = puzzleRess.get(templateNumber);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(getApplication());
        layoutFactory.buildLayouts(puzzleRes.getJsonObject(), builder);

        LayoutPuzzle puzzle = builder.getResult();
        // The puzzle is installed before setImages, so the photos are laid into the new template's
        // cells.
        collageOperationView.setPuzzle(puzzle);
        puzzle.setName(puzzleRes.getName());

        PuzzleExtras puzzleExtras = puzzle.getPuzzleExtras();
        BgImageManager bgImageManager = BgImageManager.getInstance(getApplicationContext());
        collageOperationView.setImages(uriList);
        // Blur branch: the background is never re-initialised here, so the user's blurred photo
        // survives a template switch.
        if (isChangeBlur) {
            if (collageOperationView != null && bottomBarView != null && collageOperationView.getcurBackgroundRes() == null) {
                if (puzzleExtras != null && puzzleExtras.isImageBackground()) {
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    }
                } else {
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    }
                }
            } else {
                if (collageOperationView != null && bottomBarView != null) {
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    }
                }
            }
        } else {
            // No background chosen yet: initialise one from the template, then set the shadow.
            if (collageOperationView != null && bottomBarView != null && collageOperationView.getcurBackgroundRes() == null) {
                if (puzzleExtras != null && puzzleExtras.isImageBackground()) {
                    // Templates flagged with an image background name their own background
                    // resource, which is looked up by that name.
                    collageOperationView.initBackground((BgImageRes) bgImageManager
                            .getRes(puzzleExtras.getImageBgName()));
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    }
                } else {
                    // Other templates fall back to background resource 0.
                    collageOperationView.initBackground((BgImageRes) bgImageManager.getRes(0));
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    }
                }
            } else {
                if (collageOperationView != null && bottomBarView != null) {
                    // A background was already chosen, so it is applied again to carry it over to
                    // the new template.
                    collageOperationView.setBackground(collageOperationView.getcurBackgroundRes());
                    if (isTouch) {
                        collageOperationView.setShadow(BottomBarView.ShadowSelected);
                    } else {
                        collageOperationView.setShadow(puzzle.getPuzzleExtras().shadowSelected());
                    }
                }
            }
        }

    }

    /**
     * Looks up the views, hooks the collage's cell-selection callback to the single-picture bar,
     * and adds the main tool bar. onCreate reads the sticker layout params right after, so this
     * must run first.
     */
    private void iniView() {
        img = findViewById(R.id.img);
        sticker = findViewById(R.id.sticker);
        bottom = findViewById(R.id.bottom);

        heffect = findViewById(R.id.effect);
        lineEffect = findViewById(R.id.lineffect);

        rootLayout = findViewById(R.id.root_view);
        collage_layout = findViewById(R.id.collage_layout);
        collageOperationView = findViewById(R.id.collage_operation);

        collageOperationView.setTextStickerInterface(this);
        // Selecting a cell clears allFlag, so the strength slider then targets only that cell, and
        // an open slider is closed; deselecting brings back the main bar.
        collageOperationView.setSelectedEditListener(new CollageView.SelectedEditListener() {
            @Override
            public void onSelectEdit(boolean isSelected) {
                if (isSelected) {
                    allFlag = false;
                    showSinglePicBar();
                    if (adjustFilterLayout != null) {
                        removeAdjustLayout();
                    }
                } else {
                    hideSinglePicBar();
                }
            }
        });
        toolBar = findViewById(R.id.toor_layout);
        secondaryMenu = findViewById(R.id.secondary_menu);
        // The main bar is created in code rather than inflated, and hideSinglePicBar repeats these
        // three steps to rebuild it.
        bottomBarView = new BottomBarView(this);
        bottomBarView.setBottomBarListener(this);
        toolBar.addView(bottomBarView);
        text = findViewById(R.id.title);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showdialog();

            }
        });
        // The interstitial is shown and the capture started in the same tap; clickShareBtn does
        // not wait for the ad.
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adhandler_fb.showInterstitial();
                clickShareBtn();
            }
        });

        iconListView = findViewById(R.id.icon_list_view);

        // Small screens get fixed, smaller bar sizes.
        if (SysConfig.isMinScreen()) {
            fitSmallScreen();
        }
    }

    /**
     * Shrinks the title text and sets fixed pixel sizes: secondary menu 86dp tall and 38dp above
     * the bottom, tool and top bars 38dp tall, back and share buttons 50x38dp, and a 122dp bottom
     * margin under the collage.
     */
    private void fitSmallScreen() {
        text.setTextSize(14);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(this, 86));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.bottomMargin = ScreenInfoUtil.dip2px(this, 38);
        secondaryMenu.setLayoutParams(lp);

        findViewById(R.id.square_top_bar).setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(this, 38)));

        RelativeLayout.LayoutParams lpTop =  new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenInfoUtil.dip2px(this, 38));
        lpTop.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        toolBar.setLayoutParams(lpTop);
        findViewById(R.id.btn_back).setLayoutParams(new LinearLayout.LayoutParams(
                ScreenInfoUtil.dip2px(this, 50), ScreenInfoUtil.dip2px(this,38)));
        View btn_share = findViewById(R.id.btn_share);
        FrameLayout.LayoutParams lpShare = new FrameLayout.LayoutParams(
                ScreenInfoUtil.dip2px(this, 50), ScreenInfoUtil.dip2px(this,38));
        lpShare.gravity = Gravity.RIGHT;
        btn_share.setLayoutParams(lpShare);
        RelativeLayout.LayoutParams lpCollage = (RelativeLayout.LayoutParams) collage_layout.getLayoutParams();
        // This runs during onCreate, before the first layout pass, so editing the params object
        // the view already holds is enough for the new margin to take effect.
        lpCollage.bottomMargin = ScreenInfoUtil.dip2px(this, 122);

    }

    /**
     * Captures everything drawn inside canvasLayout (collage, stickers, text) into Utils.bitmap,
     * stores the collage's own result bitmap in SwapBitmap.swapIn, and opens the filter screen.
     */
    public void clickShareBtn() {

        // The old cache is dropped and caching switched off first, so the capture below is built
        // fresh from the current state.
        canvasLayout.destroyDrawingCache();
        canvasLayout.setDrawingCacheEnabled(false);
        // The text border is hidden and the sticker picker closed before capturing, so neither
        // appears in the saved image.
        if (Utils.textPopupOpened==true && selectview != null) {
            selectview.HideBorderView();
        }
        removeStickerSelectLayout();

        canvasLayout.setDrawingCacheEnabled(true);
        canvasLayout.buildDrawingCache();
        Utils.bitmap = canvasLayout.getDrawingCache();
        Intent i = new Intent(this, FilterActivity.class);

        // The bitmap from an earlier share is recycled before it is replaced, so repeated shares
        // do not keep every past result in memory.
        if (SwapBitmap.swapIn != null && !SwapBitmap.swapIn.isRecycled()) {
            SwapBitmap.swapIn.recycle();
            SwapBitmap.swapIn = null;
        }
        SwapBitmap.swapIn = collageOperationView.getResultBitmap();


        startActivity(i);
    }


    /**
     * Builds the template only on the first resume. The list check covers onCreate having called
     * finish() without photos, because onResume can still run for a finishing activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCreate && !uriList.isEmpty()) {
            iniPuzzle();
            isCreate = false;
        }
    }


    /**
     * Handles both pickers started from this screen; a null intent (for example a cancelled pick)
     * is ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker (request 3) returns every pick under "imageUriArr"; the newest replaces
        // the selected cell's photo.
        if((data != null) && (requestCode == 3)) {
            // Request 3 is the photo-replace picker; the last URI in the returned list replaces
            // the selected cell's photo, so the list must hold at least one entry.
            ArrayList<Uri> picked = data.getParcelableArrayListExtra("imageUriArr");
            onHasSelected(picked.get(picked.size() - 1));
        }
        else if(data != null && requestCode == SIZE_PICK_IMAGE){
            // Background pick: the image is cropped at the configured quality off the UI thread
            // and set as the background; a missing URI shows a toast instead.
            final Uri uri = data.getData();
            if(uri != null){
                AsyncBitmapCropExecute.asyncBitmapCrop(this, uri, SysConfig.getImageQuality(), new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(final Bitmap bitmap) {
                        collageOperationView.setBackground(bitmap);
                    }
                });
            }else{
                Toast.makeText(context, "The image does not exist!", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Releases the resources held by the collage and its panels. The static ShadowSelected flag is
     * reset, so the next collage screen does not inherit this one's shadow toggle.
     */
    @Override
    public void onDestroy() {
        if (collageOperationView != null) {
            collageOperationView.onDestroy();
        }
        if (iconListAdapter != null) {
            iconListAdapter.onDestroy();
        }
        if (filterView != null) {
            filterView.dispose();
        }
        if (bgImageListView != null) {
            bgImageListView.dispose();
            bgImageListView = null;
        }
        if (instaTextView != null) {
            instaTextView.dispose();
        }
        BottomBarView.ShadowSelected = false;
        BitmapUtil.RecycleImageView(cqImageView);
        super.onDestroy();
    }

    /**
     * Thumbnail size in pixels: quality / photos / 5, or / 3 from four photos on. Example: 960
     * with 2 photos gives 96; with 4 photos 960/4/3 = 80. Integer division, and the photo count
     * must not be zero.
     */
    public int getIconCollageCropSize(int sysSize,int inputsize){
        int result = sysSize/inputsize/5;
        if(inputsize >= 4){
            result =sysSize/inputsize/3;
        }
        return result;
    }


    /**
     * Request code 3 routes the result to onHasSelected through onActivityResult.
     */
    public void showSelectPhotoFragment() {
        Intent i = new Intent(this, ImagePickerActivity.class);
        startActivityForResult(i,3);
    }


    /**
     * Replaces the photo in the selected cell: the new image is cropped to the cell's image size
     * off the UI thread, set into the cell, and the filter strip is rebuilt from it. Nothing
     * happens when no cell is selected or the URI is null.
     */
    public void onHasSelected(final Uri uri) {
        AsyncBitmapCrop asyncBitmapCrop = new AsyncBitmapCrop();

        if (collageOperationView !=null && collageOperationView.getSelectedLayout() != null && collageOperationView.getSelectedLayout().getSelectedImageLayout() != null) {
            final ImageLayout imageLayout = collageOperationView.getSelectedLayout().getSelectedImageLayout();
            if (uri != null && imageLayout != null) {
                asyncBitmapCrop.setData(this, uri, imageLayout.getImageSize());
                asyncBitmapCrop.setOnBitmapCropListener(new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(final Bitmap bitmap) {
                        // A null or recycled crop result is ignored, so the cell keeps its old
                        // photo.
                        if (bitmap != null && !bitmap.isRecycled()) {
                              collageOperationView.setSelectedLayoutImage(bitmap, uri);
                            // The old strip is removed and disposed before the new one is added,
                            // so only one filter strip is ever in the menu.
                            if (filterView != null) {
                                secondaryMenu.removeView(filterView);
                                filterView.dispose();
                            }
                            filterView = new FilterBarView(TemplateCollageActivity.this,
                                    bitmap);

                            filterView.setmListener(new OnFilterListener());
                            secondaryMenu.addView(filterView);
                        }

                    }
                });
                asyncBitmapCrop.execute();
            }
        }
    }

    /**
     * Drops a sticker at a random point. x = random in [0, width - 200dp) + 80dp; e.g. 1080px wide
     * at density 3 gives 240..719px. The screen must be wider than 200dp, since nextInt needs a
     * positive bound. Group stickers spread their items around that point using xOffset and
     * yOffset.
     */
    public void addSticker(StickerRes stickerRes) {
        Random rand = new Random();
        float left = rand.nextInt(ScreenInfoUtil.screenWidth(this) - ScreenInfoUtil.dip2px(this, 200)) + ScreenInfoUtil.dip2px(this, 80);
        float top;
        // The vertical range is 150dp from 86dp on small screens, and 200dp from 135dp (screens
        // wider than 590dp) or from 95dp otherwise.
        if (SysConfig.isMinScreen()) {
            top = rand.nextInt(ScreenInfoUtil.dip2px(this, 150)) + ScreenInfoUtil.dip2px(this, 86);
        } else {
            if (ScreenInfoUtil.screenWidth(this) > ScreenInfoUtil.dip2px(this, 590)) {
                top = rand.nextInt(ScreenInfoUtil.dip2px(this, 200)) + ScreenInfoUtil.dip2px(this, 135);
            } else {
                top = rand.nextInt(ScreenInfoUtil.dip2px(this, 200)) + ScreenInfoUtil.dip2px(this, 95);
            }
        }
        if(stickerRes instanceof StickerGroupRes){
            List<StickerRes> stickerResList = ((StickerGroupRes) stickerRes).getItem();
            for(int i =0; i < stickerResList.size(); i++){
                addSticker(stickerResList.get(i), left + xOffset(i, stickerResList.size()), top + yOffset(i, stickerResList.size()));
            }
        }else {
            addSticker(stickerRes, left, top);
        }
        // isFirst returns true only the first time this key is found missing from the stored
        // preferences, so stickerIndex is advanced just once, not on every sticker.
        if(isFirst("addSticker")){
            stickerIndex ++;
        }
    }
    /**
     * Places one sticker bitmap at the given position; the last argument to addSticker is always
     * false here.
     */
    private void addSticker(StickerRes stickerRes, float left, float top) {
        Bitmap bitmap = stickerRes.getLocalImageBitmap();
        collageOperationView.addSticker(bitmap, left,top, false);

    }

    /**
     * Arranges up to four group items around the drop point. At 1080px wide, four items get x
     * offsets 0, 270, 0, 270 and yOffset gives 0, 0, 180, 180, a 2x2 grid; three items put the
     * third at 135 to form a triangle. Items past index 3 land on the first item.
     */
    private int xOffset(int index, int size){
        switch (index){
            case 0:
                break;
            case 1:
                return ScreenInfoUtil.screenWidth(this) / 4;
            case 2:
                if(size > 3){
                    return 0;
                }
                return ScreenInfoUtil.screenWidth(this) / 8;
            case 3:
                return ScreenInfoUtil.screenWidth(this) / 4;
        }
        return  0;
    }

    /**
     * Rows: items 0 and 1 stay on the drop point's row, and items 2 and 3 go a sixth of the screen
     * width lower.
     */
    private int yOffset(int index, int size){
        switch (index){
            case 0:
                break;
            case 1:
                break;
            case 2:
                return ScreenInfoUtil.screenWidth(this) / 6;
            case 3:
                return ScreenInfoUtil.screenWidth(this) / 6;
        }
        return  0;
    }


    /**
     * The tapped thumbnail becomes the active template and is highlighted, then the full layout is
     * rebuilt with the same photos and the current background and shadow.
     */
    @Override
    public void onClickPosition(View v, int position) {
        this.templateNumber = position;
        iconListAdapter.setSelected(position);
        iniPuzzle();
    }

    /**
     * Routes the main bar's buttons. Most of them hide the effect strip first, and panels are
     * opened through methods that clear other panels themselves.
     */
    @Override
    public void onClick(BottomBarView.BottomBarBtns btn) {
        if (btn == BottomBarView.BottomBarBtns.TEMPLATE) {
            heffect.setVisibility(View.GONE);

            // The template list only reappears when it is hidden; a second tap while it is visible
            // changes nothing.
            if (iconListView.getVisibility() == View.GONE) {
                hideAllBar();

                iconListView.clearAnimation();
                iconListView.setVisibility(View.VISIBLE);
            }
        } else if (btn == BottomBarView.BottomBarBtns.ADJUST) {
            heffect.setVisibility(View.GONE);
            clickAdjustBar();
        } else if (btn == BottomBarView.BottomBarBtns.BLUR) {
            heffect.setVisibility(View.GONE);
            clickBgListBar();
        }  else if (btn == BottomBarView.BottomBarBtns.SCALE) {
            heffect.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            // SCALE flips between the collage view's two aspect modes on each tap.
            if (collageOperationView.isScale45()) {
                collageOperationView.changeScale11();
            } else {
                collageOperationView.changeScale45();
            }
        }else if (btn == BottomBarView.BottomBarBtns.STICKER) {
            heffect.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            addStickerSelectLayout();
        }else if (btn == BottomBarView.BottomBarBtns.FLITER) {
            // The filter strip reads the first photo from storage, and that IOException is caught
            // and logged so the tap does nothing instead of crashing.
            try {
                onClickAllFilter();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if (btn == BottomBarView.BottomBarBtns.FONT) {
            // Opens the text popup with textPopupOpened set; when a text view is already selected
            // the popup edits it live, otherwise submit creates a new layer.
            hideAllBar();
            Utils.textPopupOpened = true;
            toolBar.setVisibility(RelativeLayout.GONE);
            ShowActionPopup();
        }else if (btn == BottomBarView.BottomBarBtns.SHADOW) {
            toolBar.setVisibility(View.VISIBLE);
            // Toggles the shadow, and isTouch makes later template switches keep this choice
            // instead of the template default.
            collageOperationView.setShadow(!collageOperationView.isShadow());
            isTouch = true;
        }

    }



    /**
     * Opens the text entry popup with emoji, font and colour panels. When Utils.textPopupOpened is set and a
     * text view exists, edits go live to tview; otherwise submitting creates a new text layer.
     */
    private void ShowActionPopup() {

        // The popup is 200px tall, focusable and resizes for the soft keyboard; a new window is
        // built on every call.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View parent = layoutInflater.inflate(R.layout.popup_addtext, null);
        final EmojiconEditText ed = parent.findViewById(R.id.emojicon_edit_text);
        final View root_view = findViewById(R.id.root_view);
        final ImageView emoji_btn = parent.findViewById(R.id.emoji_btn);
        ImageView  submit_btn = parent.findViewById(R.id.submit_btn);
        ImageView  color_btn = parent.findViewById(R.id.color_btn);
        int height_of_emoji_cont = this.getResources().getInteger(R.integer.text_popup_height);
        popupEditText = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, 200, true);
        popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // In edit mode the field starts with the existing text, so typing continues from it.
        if (Utils.textPopupOpened==true && selectview!=null)
            ed.setText(tview.getTextString().toString());

        // A background drawable is set so that touches outside the window can dismiss it.
        popupEditText.setBackgroundDrawable(new BitmapDrawable());
        popupEditText.setContentView(parent);
        popupEditText.setOutsideTouchable(true);
        popupEditText.setFocusable(true);
        popupEditText.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The emoji, font and colour panels sit in a second popup anchored to the root view, which
        // is sized to the soft keyboard below.
        final EmojiconsPopup popup = new EmojiconsPopup(root_view, this,TemplateCollageActivity.this);
        // Gaining focus forces the keyboard up; losing it asks the keyboard to hide.
        ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED);
                }
            }
        });

        popup.setSizeForSoftKeyboard();
        ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change is copied to Utils.enteredText, which addTextView reads on submit
                // to fill in a new text layer.
                Utils.enteredText = ed.getText().toString();

                // In edit mode each keystroke updates the selected text view at once, reapplying
                // the current font and colour.
                if (Utils.textPopupOpened==true && selectview!=null) {
                    tview.SetTextString(ed.getText().toString(), "Add Text");
                    tview.setTypeface(textTypeface);
                    tview.SetTextColor(ed.getCurrentTextColor());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });




        // Colour picker: while the finger moves, the colour-map pixel under it is read, stored in
        // EmojiconGridView's static red, green and blue, and applied to the field and, in edit
        // mode, to the selected text. Touch coordinates index the bitmap directly.
        Util.color_img.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downx = event.getX();
                        downy = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        try {
                            final int x = (int) event.getX(); //X Coordinate
                            // A negative y from a drag above the image is clamped to row 1, e.g. y
                            // = -12 reads row 1.
                            final int y = (int) event.getY() < 0 ? 1 : (int) event.getY(); //Y Coordinate
                            final int color = colorbits.getPixel(x, y);

                            EmojiconGridView.red = Color.red(color);
                            EmojiconGridView.blue = Color.blue(color);
                            EmojiconGridView.green = Color.green(color);
                        } catch (Exception e) {
                        }
                        ed.setTextColor(Color.rgb(EmojiconGridView.red, EmojiconGridView.green, EmojiconGridView.blue));
                        if (Utils.textPopupOpened==true && selectview!=null)
                            tview.SetTextColor(Color.rgb(EmojiconGridView.red,EmojiconGridView.green,EmojiconGridView.blue));
                        break;
                    case MotionEvent.ACTION_UP:
                        upx = event.getX();
                        upy = event.getY();

                        Util.color_img.invalidate();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Closing the emoji panel puts the font icon back on the toggle button.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeEmojiKeyboardIcon(emoji_btn, R.drawable.font);
            }
        });
        popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {
            @Override
            public void onKeyboardOpen(int keyBoardHeight) {

            }
            // When the keyboard closes, the emoji panel is closed too and the tool bar comes back.
            @Override
            public void onKeyboardClose() {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                toolBar.setVisibility(View.VISIBLE);
            }
        });
        // Inserts the emoji at the cursor, replacing any selected text; e.g. a selection from 5 to
        // 2 is normalised to 2..5 and those three characters are replaced. With no cursor it is
        // appended.
        popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (ed == null || emojicon == null) {
                    return;
                }
                int start = ed.getSelectionStart();
                int end = ed.getSelectionEnd();
                if (start < 0) {
                    ed.append(emojicon.getEmoji());
                } else {
                    ed.getText().replace(Math.min(start, end),
                            Math.max(start, end), emojicon.getEmoji(), 0,
                            emojicon.getEmoji().length());
                }
            }
        });
        // Fonts load from assets/fonts/ by the name the panel passes; the typeface is kept in
        // textTypeface so new text layers use it too.
        popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {
            @Override
            public void onFontClicked(String path) {
                AssetManager am = getAssets();
                textTypeface = Typeface.createFromAsset(am, "fonts/" + path);
                ed.setTypeface(textTypeface);

                if (Utils.textPopupOpened==true && selectview!=null)
                    tview.setTypeface(textTypeface);
            }
        });
        popup.setonclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Backspace sends a synthesised DEL key-down event to the field, deleting one character
        // just as the keyboard would.
        popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                ed.dispatchKeyEvent(event);
            }
        });

        // Toggles the emoji grid. If the keyboard is already up, the panel is shown over it;
        // otherwise the field is focused, the keyboard requested, and the panel shown once the
        // keyboard opens.
        emoji_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.gridview.setVisibility(View.VISIBLE);
                if (!popup.isShowing()) {
                    if (popup.isKeyBoardOpen()) {
                        popup.showAtBottom();
                        changeEmojiKeyboardIcon(emoji_btn, R.drawable.keyboard);
                    } else {
                        ed.setFocusableInTouchMode(true);
                        ed.requestFocus();
                        popup.showAtBottomPending();
                        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
                        changeEmojiKeyboardIcon(emoji_btn, R.drawable.keyboard);
                    }
                } else {
                    popup.dismiss();
                }
            }
        });

        // Switches the panel to the colour picker by hiding the emoji grid, then shows the panel
        // the same way the emoji button does.
        color_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Util.gridview.setVisibility(View.GONE);
                if (!popup.isKeyBoardOpen()) {
                    Util.color_img.setVisibility(View.VISIBLE);
                    ed.setFocusableInTouchMode(true);
                    ed.requestFocus();
                    popup.showAtBottomPending();
                    final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
                    changeEmojiKeyboardIcon(emoji_btn, R.drawable.keyboard);
                } else {
                    popup.showAtBottom();
                    changeEmojiKeyboardIcon(emoji_btn, R.drawable.keyboard);
                }
            }
        });
        // Submit closes both popups and restores the bars; a new text layer is created only when
        // no text view is selected, since edits to a selected one were already applied live.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupEditText.dismiss();
                secondaryMenu.setVisibility(RelativeLayout.VISIBLE);
                toolBar.setVisibility(RelativeLayout.VISIBLE);
                popup.dismiss();
                if (Utils.textPopupOpened==true && selectview==null) {
                    addTextManagerView(widthnew, heightnew);
                    addTextView();
                }

            }
            // Each new text layer gets its own container, the size of the sticker area and centred
            // in canvasLayout; flTextManager then points to this newest container.
            private  void  addTextManagerView(int width, int height) {

                flTextManager = new FrameLayout(getApplicationContext());
                flTextManager = new FrameLayout(context);
                flTextManager.setLayoutParams(new FrameLayout.LayoutParams(textManagerWidth, textManagerHeight));
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(textManagerWidth, textManagerHeight);
                lp.gravity = Gravity.CENTER;
                flTextManager.setLayoutParams(lp);

                canvasLayout.addView(flTextManager);
            }
            // Converts dp using horizontal dpi / 160; e.g. xdpi 320 turns 28dp into 56px.
            public int dpToPx(int dp) {
                float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
                return Math.round(dp * density);
            }
            // Creates the draggable text view with zoom and delete handles and the selection
            // border, then applies the current font, colour and entered text; any exception is
            // swallowed and no text is added.
            private void addTextView() {

                try {
                    tview = new DragTextView(context, "DOUBLE TAP TO EDIT TEXT HERE...");
                    tview.intializeview(R.drawable.sticker_zoom, R.drawable.sticker_del,
                            R.drawable.border_textview, dpToPx(28));

                    flTextManager.addView(tview);
                    tview.setTypeface(textTypeface);

                    tview.SetTextColor(ed.getCurrentTextColor());
                    tview.SetTextString(Utils.enteredText,"ADD TEXT");

                } catch (Exception e) {
                }
            }
        });


    }

    public void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
        iconToBeChanged.setImageResource(drawableResourceId);
    }



    /**
     * Adds the padding and rounding panel once. Padding is slider * 0.5 and rounding is slider /
     * 200, and the sliders start from the inverse of the current values: padding 10 gives position
     * 20, and rounding 0.25 gives position 50.
     */
    private void clickAdjustBar() {
        if (adjustBarView == null) {
            hideAllBar();

            adjustBarView = new AdjustBarView(this);
            adjustBarView.setAdjustBarProgressListener(new AdjustBarView.AdjustBarInProgressListener() {
                @Override
                public void onProgressChanged(int progress) {
                    collageOperationView.setAllpadding(progress * 0.5f);
                }

                @Override
                public void onRoundChanged(int progress) {
                    collageOperationView.setLayoutRound(progress / 200f);
                }

                @Override
                public void onMarginModeChanged(boolean isUseCollagePadding) {
                    if (isUseCollagePadding) {
                        collageOperationView.useCollagePadding();
                    } else {
                        collageOperationView.nonuseCollagePadding();
                    }
                }
            });

            adjustBarView.setSeekBarInProgress((int)(collageOperationView
                    .getPaddingLayout() / 0.5f));
            adjustBarView.setSeekRoundBarProgress((int)(collageOperationView.getLayoutRound() * 200));

            adjustBarView.clearAnimation();
            adjustBarView.setSelectPaddingModel(collageOperationView.isUseCollagePadding);

            secondaryMenu.addView(adjustBarView);
        }
    }


    /**
     * Adds the background panel once. Plain backgrounds apply directly; a blurred photo sets
     * isChangeBlur and isBgBlur; in the class row only the first class applies its resource, while
     * any other opens the gallery with SIZE_PICK_IMAGE. The last class and item are restored on
     * open.
     */
    private void clickBgListBar() {
        if (bgImageListView == null) {
            hideAllBar();

            bgImageListView = new BgImageListView(getApplicationContext(), collageOperationView.getPuzzle());
            bgImageListView.setOnItemClickListener(new BgClassIconListAdapter.OnItemClickListener() {
                @Override
                public void scrollTo(int selectedClass) {
                    bgImageListView.scrollToPosition(selectedClass);
                    selectClassOpened = selectedClass;
                }

                @Override
                public void clickItem(WBRes res,int selectRes) {
                    collageOperationView.setBackground((BgImageRes) res);
                    isBgBlur = false;
                    selectBgRes = selectRes;
                }

                @Override
                public void clickItem(Uri uri,int selectRes) {
                    collageOperationView.setBlurBackground(uri);
                    selectBgRes = selectRes;
                    isChangeBlur=true;
                    isBgBlur = true;


                }

                @Override
                public void clickClassItem(WBRes res, int position) {
                    if (position == 0) {
                        collageOperationView.setBackground((BgImageRes)res);
                    } else {
                        try {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photoPickerIntent.setType("image/*");
                            startActivityForResult(photoPickerIntent, SIZE_PICK_IMAGE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isBgBlur = false;}
                }
            });

            bgImageListView.scrollToPosition(selectClassOpened);
            bgImageListView.setSelectRes(selectBgRes);
            bgImageListView.setClassSelect(selectClassOpened);
            secondaryMenu.addView(bgImageListView);
            bgImageListView.clearAnimation();

        }
    }




    /**
     * Toggles the back menu bar: the first call adds it to the tool bar, the next removes and
     * nulls it, and its finish button calls this again to remove itself.
     */
    public void showBackMenuBar() {
        if (backSuperiorMenuBar == null) {
            backSuperiorMenuBar = new BackSuperiorMenuBar(this);
            backSuperiorMenuBar.setOnBackMenuBarListener(new BackSuperiorMenuBar.OnBackMenuBarListener() {
                @Override
                public void onClickFinish() {
                    showBackMenuBar();
                }
            });

            backSuperiorMenuBar.clearAnimation();
            toolBar.addView(backSuperiorMenuBar);
        } else {
            backSuperiorMenuBar.clearAnimation();
            toolBar.removeView(backSuperiorMenuBar);
            backSuperiorMenuBar = null;
        }
    }

    /**
     * Posted so the overlay is built after the current event finishes; the text editor is laid
     * over the root layout, drawing onto the collage's surface view, which stays hidden while
     * editing. Finishing removes the overlay.
     */
    public void clickWatermark() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());
                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void finishEditing() {
                        rootLayout.removeView(instaTextView);
                        instaTextView = null;
                    }

                    @Override
                    public void startEditing() {

                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.addText();
                instaTextView.getShowTextView().setStickerCanvasView(collageOperationView.getSurfaceView());
                collageOperationView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Same overlay as clickWatermark but opened on an existing text drawer; on finish the collage
     * refreshes its watermark sticker from the edited text.
     */
    @Override
    public void editTextSticker(final TextDrawer textDrawer) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());
                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void finishEditing() {
                        rootLayout.removeView(instaTextView);
                        collageOperationView.updateWatermarkSticker();
                        instaTextView = null;
                    }

                    @Override
                    public void startEditing() {

                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.editText(textDrawer);
                instaTextView.getShowTextView().setStickerCanvasView(collageOperationView.getSurfaceView());
                collageOperationView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });

    }



    /**
     * Opens the whole-collage filter strip once, with previews built from the first photo at size
     * 400, and preselects the current filter type. The crop is recycled right after the strip is
     * built.
     */
    private void onClickAllFilter() throws IOException {
        if (filterView == null) {
            hideAllBar();

            Bitmap bitmap = SampleBitmapCrop.CropItemImage(this, uriList.get(0), 400);

            filterView = new FilterBarView(this, bitmap);

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            filterView.setmListener(new OnFilterAllListener());

            secondaryMenu.addView(filterView);
            filterView.selectFilter(gpuFilterRes.getFilterType());
        }
    }


    /**
     * Each panel is removed and its field nulled, so the null checks in the open methods rebuild
     * it next time; the filter strip and background list are also disposed.
     */
    private void hideAllBar() {
        if (iconListView.getVisibility() == View.VISIBLE) {
            iconListView.setVisibility(View.GONE);
        }
        if (adjustBarView != null) {
            adjustBarView.clearAnimation();
            secondaryMenu.removeView(adjustBarView);
            adjustBarView = null;
        }

        if (filterView != null) {
            filterView.clearAnimation();
            secondaryMenu.removeView(filterView);
            filterView.dispose();
            filterView = null;
        }


        if (bgImageListView != null) {
            bgImageListView.clearAnimation();
            secondaryMenu.removeView(bgImageListView);
            bgImageListView.dispose();
            bgImageListView = null;
        }


    }


    /**
     * Swaps the main bar for a new single-picture bar and opens a filter strip for the selected
     * cell. When a bar was already shown, for another cell, animate becomes false so the swap is
     * not animated again and stickers stay as they are.
     */
    public void showSinglePicBar() {
        secondaryMenu.setVisibility(View.GONE);
        if (backSuperiorMenuBar != null) {
            showBackMenuBar();
        }

        boolean animate = true;

        if (bottomBarView != null) {
            toolBar.removeView(bottomBarView);
            bottomBarView = null;
        }

        if (singlePicBarView != null) {
            toolBar.removeView(singlePicBarView);
            singlePicBarView = null;
            animate = false;
        }

        hideAllBar();

        singlePicBarView = new SinglePicBarView(this);
        singlePicBarView.setFlipSelected(flip);
        singlePicBarView.setMirrorSelected(mirror);
        singlePicBarView.setSinglePicListener(new SinglePicBarView.SinglePicListener() {
            @Override
            public void onClick(SinglePicBarView.SinglePicBtns btns) {
                // BREAK deselects and restores the main bar; REPLACE opens the photo picker; FLIP
                // and MIRROR flip the cell and update the toggle states; the other buttons rotate,
                // reshape, zoom or nudge the selected cell.
                switch (btns) {
                    case BREAK:
                        secondaryMenu.setVisibility(View.VISIBLE);
                        collageOperationView.cancelSelectLayout();
                        hideSinglePicBar();
                        break;
                    case REPLACE:
                        showSelectPhotoFragment();
                        break;
                    case FLIP:
                        collageOperationView.flipVertical();
                        flip = !flip;
                        singlePicBarView.setFlipSelected(flip);
                        break;
                    case MIRROR:
                        mirror = !mirror;
                        collageOperationView.flipHorizontal();
                        singlePicBarView.setMirrorSelected(mirror);
                        break;
                    case ROTATE:
                        collageOperationView.rotationSelectLayout();
                        break;
                    case CIRCULAR:
                        collageOperationView.changeShapeSelectLayout();
                        break;
                    case ZOOM_IN:
                        collageOperationView.imageZoomIn();
                        break;
                    case ZOOM_OUT:
                        collageOperationView.imageZoomOut();
                        break;
                    case TOP:
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.TOP);
                        break;
                    case BOTTOM:
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.BOTTOM);
                        break;
                    case LEFT:
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.LEFT);
                        break;
                    case RIGHT:
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.RIGHT);
                        break;
                }
            }
        });

        if (animate) {
            singlePicBarView.clearAnimation();
        }

        toolBar.addView(singlePicBarView);

        if (filterView != null) {
            secondaryMenu.removeView(filterView);
            filterView.dispose();
            filterView = null;
        }

        // The strip is built only for a cell with an original URI; its previews come from a 325px
        // crop, and the cell's current filter is preselected.
        ImageLayout imageLayout = collageOperationView.getSelectedLayout().getSelectedImageLayout();
        if (imageLayout != null && imageLayout.getOriImageUri() != null) {
            Bitmap bitmap = BitmapCrop.CropItemImage(this, imageLayout.getOriImageUri(),325);
            filterView = new FilterBarView(this, bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            filterView.setmListener(new OnFilterListener());
            secondaryMenu.addView(filterView);
            // The menu was hidden above with the other bars; the cell's filter strip shows in it.
            secondaryMenu.setVisibility(View.VISIBLE);
            if (animate) {
                filterView.clearAnimation();
            }
            filterView.selectFilter(imageLayout.getGpuFilterType());
        }
        // Stickers are hidden while a cell is being edited, and hideSinglePicBar shows them again.
        if (animate) {
            collageOperationView.hideStickerView();

        }
    }

    /**
     * Restores the main editing state: template list shown, single-picture bar and filter strip
     * removed, cell deselected, stickers shown, and a new main bar built.
     */
    public void hideSinglePicBar() {
        if (iconListView != null) {
            iconListView.clearAnimation();
            iconListView.setVisibility(View.VISIBLE);
        }

        if (singlePicBarView != null) {
            singlePicBarView.clearAnimation();
            toolBar.removeView(singlePicBarView);
            singlePicBarView = null;
        }

        if (filterView != null) {
            filterView.clearAnimation();
            secondaryMenu.removeView(filterView);
            filterView.dispose();
            filterView = null;
        }
        collageOperationView.cancelSelectLayout();
        collageOperationView.showStickerView();
        bottomBarView = new BottomBarView(this);
        bottomBarView.setBottomBarListener(this);
        toolBar.addView(bottomBarView);
    }


    @Override
    public void onBackStackChanged() {
    }

    /**
     * Applies one filter to every cell in turn: crop the cell's original image, filter it, swap
     * the bitmap in, then post the next index 4ms later. The chain stops when index reaches the
     * list size or a cell is null. Example with three cells: 0, 1, 2, then index 3 stops. Only one
     * cell is processed at a time.
     */
    public void recursionFilter(final List<ImageLayout> imageLayouts,
                                final int index, final GPUFilterRes gpuFilterRes) {
        if (imageLayouts != null && index < imageLayouts.size()) {
            final ImageLayout imageLayout = imageLayouts.get(index);
            if (imageLayout != null) {
                AsyncBitmapCropExecute.asyncBitmapCrop(this, imageLayout.getOriImageUri(),
                        imageLayout.getImageSize(), new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap resultBitmap) {
                        GPUFilter.asyncFilterForType(TemplateCollageActivity.this, resultBitmap,
                                gpuFilterRes.getFilterType(), new OnPostFilteredListener() {
                                    @Override
                                    public void postFiltered(Bitmap bitmap) {
                                        Bitmap oldb = imageLayout.getmBitmap();
                                        // The cell is detached from its old bitmap before that
                                        // bitmap is recycled, so it never draws a recycled bitmap.
                                        imageLayout.setImageBitmap(null);

                                        if (oldb != null && !oldb.isRecycled()) {
                                            oldb.recycle();
                                        }
                                        imageLayout.setImageBitmap(bitmap, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
                                        imageLayout.setGpuFilterType(gpuFilterRes.getFilterType());

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                recursionFilter(imageLayouts, index + 1, gpuFilterRes);
                                            }
                                        }, 4);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * The strength slider is added invisible, then shown after 10ms, once it has a measured
     * height, and slid up from that height over 300ms. Progress is stored on every move but
     * applied only when the finger lifts, so the image is not refiltered at each step.
     */
    public void addAdjustLayout() {
        if (adjustFilterLayout == null) {
            adjustFilterLayout = new AdjustFilterLayout(this);
            adjustFilterLayout.setVisibility(View.INVISIBLE);
            bottom.addView(adjustFilterLayout);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustFilterLayout.setVisibility(View.VISIBLE);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                            adjustFilterLayout.getHeight(), 0);
                    translateAnimation.setDuration(300);
                    adjustFilterLayout.startAnimation(translateAnimation);
                }
            }, 10);

            adjustFilterLayout.setOnProgressChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    filterProgress = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    adjustAllFilter(filterProgress, allFlag);
                }
            });
            adjustFilterLayout.btnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAdjustLayout();
                }
            });
        }
    }

    /**
     * Slides the slider down over 300ms and removes it after the same 300ms, so the view stays
     * attached until the animation ends.
     */
    public void removeAdjustLayout() {
        if (adjustFilterLayout != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                    0, adjustFilterLayout.getHeight());
            translateAnimation.setDuration(300);
            adjustFilterLayout.startAnimation(translateAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottom.removeView(adjustFilterLayout);
                    adjustFilterLayout = null;
                }
            }, 300);
        }
    }

    /**
     * Per-cell filter picks. Position 0 closes the slider. A new position, or any pick right after
     * position 0, refilters the selected cell from its original image; tapping the same non-zero
     * position again opens the strength slider instead. Example: 3 then 3 opens the slider; 0 then
     * 0 refilters.
     */
    protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener {
        @Override
        public void resourceFilterChanged(WBRes wbRes, String showText, int index, final int filterPos) {
            if (filterPos == 0 && adjustFilterLayout != null) {
                removeAdjustLayout();
            }

            final GPUFilterRes gpuFilterRes = ((GPUFilterRes) wbRes);
            // The activity's gpuFilterRes is updated here, so the strength slider later rebuilds
            // this filter type.
            TemplateCollageActivity.this.gpuFilterRes = gpuFilterRes;
            int previousPos = TemplateCollageActivity.this.filterPos;
            TemplateCollageActivity.this.filterPos = filterPos;
            // Selecting the same non-original filter again opens the strength slider
            if (previousPos == 0 || TemplateCollageActivity.this.filterPos != previousPos) {
                final ImageLayout imageLayout = collageOperationView.getSelectedLayout()
                        .getSelectedImageLayout();
                if (imageLayout != null) {
                    AsyncBitmapCropExecute.asyncBitmapCrop(TemplateCollageActivity.this, imageLayout.getOriImageUri(),
                            imageLayout.getImageSize(), new OnBitmapCropListener() {
                                @Override
                                public void onBitmapCropFinish(Bitmap resultBitmap) {
                                    GPUFilter.asyncFilterForType(TemplateCollageActivity.this, resultBitmap,
                                            gpuFilterRes.getFilterType(), new OnPostFilteredListener() {
                                                @Override
                                                public void postFiltered(Bitmap bitmap) {
                                                    Bitmap oldb = imageLayout.getmBitmap();
                                                    imageLayout.setImageBitmap(null);

                                                    if (oldb != null && !oldb.isRecycled()) {
                                                        oldb.recycle();
                                                    }
                                                    imageLayout.setImageBitmap(bitmap, imageLayout.getDisplayMatrix(),
                                                            1.0f, 4.0f);
                                                    imageLayout.setGpuFilterType(gpuFilterRes.getFilterType());
                                                }
                                            });
                                }
                            });
                }
            } else {
                if (adjustFilterLayout == null) {
                    addAdjustLayout();
                }
            }
        }

        @Override
        public void onFilterBarDisappear() {
        }
    }

    /**
     * Same repeat-tap rule as the per-cell listener but for the whole collage: allFlag is set so
     * the slider targets every cell, a new pick refilters all cells through recursionFilter, and
     * the chosen type and label are stored.
     */
    private class OnFilterAllListener implements FilterBarView.OnFilterBarViewListener {
        @Override
        public void resourceFilterChanged(WBRes wbRes, String showText, int index, int filterPos) {
            allFlag = true;
            if (filterPos == 0 && adjustFilterLayout != null) {
                removeAdjustLayout();
            }

            GPUFilterRes gpuFilterRes = ((GPUFilterRes) wbRes);
            TemplateCollageActivity.this.gpuFilterRes = gpuFilterRes;
            int previousPos = TemplateCollageActivity.this.allFilterPos;
            allFilterPos = filterPos;
            if (previousPos == 0 || allFilterPos != previousPos) {
                List<ImageLayout> imageLayouts = collageOperationView.getPuzzle().getImageLayouts();
                if (imageLayouts != null&& wbRes != null) {
                    recursionFilter(imageLayouts, 0, gpuFilterRes);
                }
                if (wbRes != null) {
                    allSeletType = gpuFilterRes.getFilterType();
                    showFilterText = wbRes.getShowText();
                }
            } else {
                if (adjustFilterLayout == null) {
                    addAdjustLayout();
                }
            }
        }

        @Override
        public void onFilterBarDisappear() {
        }
    }

    /**
     * Starts a strength change at the first cell, using the most recently picked filter type.
     */
    public void adjustAllFilter(int progress, boolean allFlag) {
        adjustAllFilter(progress,
                collageOperationView.getPuzzle().getImageLayouts(),
                0, allFlag, gpuFilterRes.getFilterType());
    }

    /**
     * Rebuilds the filter type as a group whose sub-filters all mix at progress / 100, e.g. 50
     * gives 0.5. Without allFlag only the selected cell is refiltered; with it the cells are
     * chained one at a time like recursionFilter. The factory must return a group for this type,
     * or the cast throws.
     */
    public void adjustAllFilter(final int progress, final List<ImageLayout> imageLayouts,
                                final int index, final boolean allFlag, final GPUFilterType filterType) {
        GPUImageFilterGroup cur = new GPUImageFilterGroup();
        GPUImageFilterGroup filter = (GPUImageFilterGroup) GPUFilterFactory.createFilterForType(this, filterType);
        for (GPUImageFilter gpuf: filter.getFilters()) {
            float max = 1.0f;
            float min = 0f;
            float f = range(progress, min, max);
            gpuf.setMix(f);
            cur.addFilter(gpuf);
        }

        if (!allFlag) {
            final ImageLayout imageLayout = collageOperationView.getSelectedLayout()
                    .getSelectedImageLayout();
            if (imageLayout != null) {
                AsyncBitmapCropExecute.asyncBitmapCrop(TemplateCollageActivity.this, imageLayout.getOriImageUri(),
                        imageLayout.getImageSize(), new OnBitmapCropListener() {
                            @Override
                            public void onBitmapCropFinish(Bitmap resultBitmap) {
                                GPUFilter.asyncFilterForFilter(resultBitmap, cur, new OnPostFilteredListener() {
                                    @Override
                                    public void postFiltered(Bitmap bitmap) {
                                        Bitmap oldb = imageLayout.getmBitmap();
                                        imageLayout.setImageBitmap(null);

                                        if (oldb != null && !oldb.isRecycled()) {
                                            oldb.recycle();
                                        }
                                        imageLayout.setImageBitmap(bitmap, imageLayout.getDisplayMatrix(),
                                                1.0f, 4.0f);
                                    }
                                });
                            }
                        });
            }
        } else {
            if (imageLayouts != null && index < imageLayouts.size()) {
                final ImageLayout imageLayout = imageLayouts.get(index);
                if (imageLayout != null) {
                    AsyncBitmapCropExecute.asyncBitmapCrop(TemplateCollageActivity.this, imageLayout.getOriImageUri(),
                            imageLayout.getImageSize(), new OnBitmapCropListener() {
                                @Override
                                public void onBitmapCropFinish(Bitmap resultBitmap) {
                                    GPUFilter.asyncFilterForFilter(resultBitmap, cur, new OnPostFilteredListener() {
                                        @Override
                                        public void postFiltered(Bitmap bitmap) {
                                            Bitmap oldb = imageLayout.getmBitmap();
                                            imageLayout.setImageBitmap(null);

                                            if (oldb != null && !oldb.isRecycled()) {
                                                oldb.recycle();
                                            }
                                            imageLayout.setImageBitmap(bitmap, imageLayout.getDisplayMatrix(),
                                                    1.f, 4.0f);
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    adjustAllFilter(progress, imageLayouts, index + 1, allFlag, filterType);
                                                }
                                            }, 4);
                                        }
                                    });
                                }
                            });
                }
            }
        }
    }

    /**
     * Maps a percentage linearly onto [start, end]: 30 in [0, 1] gives 0.3, and 30 in [2, 4] gives
     * 2.6.
     */
    public float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }


    private void addFirst(String key){
        PreferencesUtil.save(this,"menu",key,"1");
    }


    /**
     * True only the first time a key is checked: it then stores "1" under the key in the "menu"
     * preferences, so later calls, even after restarts, return false.
     */
    private boolean isFirst(String key){
        if("1".equals(PreferencesUtil.get(this,"menu",key))){
            return false;
        }
        addFirst(key);
        return true;
    }
    /**
     * Same once-only check, under its own preference file and key.
     */
    private boolean isFirst(){
        if ("1".equals(PreferencesUtil.get(this.getApplicationContext(),
                "numguidefirst", "numguidefirst"))) {
            return false;
        }
        first();
        return true;
    }
    private void first() {
        PreferencesUtil.save(this.getApplicationContext(),
                "numguidefirst", "numguidefirst", "1");
    }

    /**
     * Opens the sticker picker once, on its stored page. Picking a sticker adds it, saves it to
     * the history and closes the picker; the back button only closes it.
     */
    private void addStickerSelectLayout(){
        if(stickerLayout == null){
            stickerLayout = new StickerLayout(this);
            sticker.addView(stickerLayout);
            stickerLayout.setPagerItem(stickerIndex);
            stickerLayout.setOnStickerItemClickListener(new StickerLayout.OnStickerItemClickListener() {
                @Override
                public void stickerItemClick(StickerRes stickerRes, int index, int pagerView)  {
                    stickerIndex = index;
                    addSticker(stickerRes);
                    StickerHistory.getInstance(getApplication()).addSticker(stickerRes);
                    StickerHistory.getInstance(TemplateCollageActivity.this).putHistory();
                    removeStickerSelectLayout();
                    StickerHistory.getInstance(TemplateCollageActivity.this).isNull();

                }
            });
            stickerLayout.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeStickerSelectLayout();
                }
            });
        }
    }

    /**
     * Shows the tool bar, then closes the sticker picker if it is open; otherwise back opens the
     * exit dialog instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        toolBar.setVisibility(View.VISIBLE);
        if(stickerLayout != null){
            if(sticker.getParent() != null){
                sticker.removeView(stickerLayout);
                stickerLayout = null;
            }
        }else {
            showdialog();
        }
    }

    public void removeStickerSelectLayout(){
        if(stickerLayout != null){
            sticker.removeView(stickerLayout);
            stickerLayout = null;
        }

    }

    /**
     * Starts the Mobile Ads SDK and loads one native ad. On success the previous ad is destroyed
     * and a new ad view is inflated and filled; on failure adloaded is cleared, so showdialog
     * leaves the ad container empty.
     */
    public void shownative_ad() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                adView_native = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.dialog11, null);

                populateUnifiedNativeAdView(unifiedNativeAd, adView_native);
            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adloaded = false;
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Registers each asset view with the ad view, fills in the headline, and hides optional assets
     * the ad lacks. setNativeAd is called last, after all views are registered and filled.
     */
    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is shown only when the ad supplies one, with its drawable set before it becomes
        // visible.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.GONE);

        }
        // The advertiser line is shown only when the ad names one.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        nativeAd.getVideoController();
    }


    /**
     * Maps sticker category numbers 1 to 16 to their display names; any other value returns null.
     */
    public String getStickerType(int value) {

        String stickerType = null;
        switch (value) {
            case 1:
                stickerType = "Popular";
                break;
            case 2:
                stickerType = "Emoji";
                break;
            case 3:
                stickerType = "Cute";
                break;
            case 4:
                stickerType = "Fresh";
                break;
            case 5:
                stickerType = "Queen";
                break;
            case 6:
                stickerType = "Text";
                break;
            case 7:
                stickerType = "Deer";
                break;
            case 8:
                stickerType = "Golden";
                break;
            case 9:
                stickerType = "Makeup";
                break;
            case 10:
                stickerType = "Giddylizer";
                break;
            case 11:
                stickerType = "Sticky";
                break;
            case 12:
                stickerType = "Summer";
                break;
            case 13:
                stickerType = "Writing";
                break;
            case 14:
                stickerType = "Cartoon";
                break;
            case 15:
                stickerType = "Amoji";
                break;
            case 16:
                stickerType = "Bubble";
                break;
        }
        return stickerType;
    }
}
