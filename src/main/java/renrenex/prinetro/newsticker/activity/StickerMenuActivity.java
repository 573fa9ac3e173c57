/*
 * Shows a grid of stickers for one category, with a side drawer listing categories, and lets the
 * user pick up to 20 stickers to hand back to the calling screen. onCreate reads the category,
 * menu position and DIY flag from the intent and then builds the views in initUI. A menu click
 * only records the new position and type and closes the drawer; onDrawerClosed then restyles the
 * grid and reloads it for that type. Grid clicks toggle names in nameList and resMap, and
 * openActivity copies both into StickerSwap's static fields before finishing with STICKER_RESULT.
 * One-time flags for the first-run drawer peek and the DIY jump live in the "menu" preferences.
 */
package renrenex.prinetro.newsticker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import renrenex.prinetro.lib.activity.FragmentActivityTemplate;
import renrenex.prinetro.lib.sysutillib.PreferencesUtil;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.newsticker.activity.adapter.StickerAdapter;
import renrenex.prinetro.newsticker.activity.adapter.StickerMenuAdapter;
import renrenex.prinetro.newsticker.resources.res.BannerRes;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;
import renrenex.prinetro.newsticker.util.StickerSwap;

public class StickerMenuActivity extends FragmentActivityTemplate {

    public final static String STICKERTYPEENUM = "StickerTypeEnum";
    public final static String STICKERINDEX = "stickerIndex";
    /**
     * Request code for the gallery pick started by AddDiyClickListener and checked in
     * onActivityResult.
     */
    public static final int PICK_IMAGE = 9;
    public final static String REMOVE = "remove";
    /**
     * Used both as the result code this screen sets when it finishes and as the request code
     * onActivityResult reacts to.
     */
    public static final int STICKER_RESULT = 4098;
    public DrawerLayout mDrawer;
    public GridView stickerGrid;
    public FrameLayout btnTop, btnOpenMenu, adLayout, btnAddDiy, btnDelete;
    public TextView txtSelected;
    public StickerAdapter adapter;
    public StickerMenuAdapter menuAdapter;
    public RecyclerView menuList;
    public StickerTypeEnum typeEnum;
    /**
     * Menu position of the shown category; -1 is read as "no position", and grid calls then use 0
     * instead.
     */
    public int stickerIndex;
    /**
     * Names of the picked stickers in click order; grid clicks never let it grow past 20, and it
     * is not cleared when the category changes, so picks from several categories add up.
     */
    public List<String> nameList = new ArrayList<>();
    /**
     * Same picks keyed by name, so a pick can be removed by name from both collections together.
     */
    public Map<String, StickerRes> resMap = new ArrayMap<>();
    /**
     * Overwritten in onCreate by the REMOVE extra (default false) before initUI hands it to the
     * menu adapter.
     */
    private boolean haveDiy = true;
    private String language;
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sticker_menu);
        // Called before the UI is built; onDestroy later calls putHistory through the same
        // accessor.
        StickerHistory.getInstance(this);
        typeEnum = (StickerTypeEnum) getIntent().getSerializableExtra(STICKERTYPEENUM);
        // Without the extra the screen opens on EMOJI, the first fixed category of the menu.
        if (typeEnum == null) {
            typeEnum = StickerTypeEnum.EMOJI;
        }
        if (typeEnum != null) {
            // Every category except HALLOWEEN and WEDDING is stored as unlocked when the screen
            // opens, so only those two can leave the ad layout visible below and in
            // onDrawerClosed.
            if (typeEnum != StickerTypeEnum.HALLOWEEN
                    && typeEnum != StickerTypeEnum.WEDDING) {
                setUnlock(typeEnum.getName());
            }
        }
        stickerIndex = getIntent().getIntExtra(STICKERINDEX, 0);
        haveDiy = getIntent().getBooleanExtra(REMOVE, false);
        language = Locale.getDefault().getLanguage();
        // isFirst is evaluated first and stores its flag even when haveDiy is false, so the jump
        // to position 1 happens only if the very first opening carries REMOVE=true.
        if (isFirst("hdiy") && haveDiy) {
            stickerIndex = 1;
        }
        // Must run before the check below, because adLayout is only assigned inside initUI.
        initUI();
        if (isUnlock(typeEnum.getName())) {
            adLayout.setVisibility(View.GONE);
        } else {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Add and delete buttons exist only for the DIY category; onDrawerClosed applies the same
        // rule after a category change.
        if (typeEnum == StickerTypeEnum.DIY) {
            btnAddDiy.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnAddDiy.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUI();
        // The "first" flag is stored on this call, so the drawer peek (open at 600 ms, closed at
        // 1600 ms, about one second visible) runs only on the first resume that finds the key
        // unset.
        if (isFirst("first")) {
            mHandler.postDelayed(new OpenMenuOnFirstRun(), 600);
            mHandler.postDelayed(new CloseMenuOnFirstRun(), 1600);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Adapters are disposed and nulled; the grid click listener checks for null before using
        // the adapter.
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        if (menuAdapter != null) {
            menuAdapter.dispose();
            menuAdapter = null;
        }
        StickerHistory.getInstance(this).putHistory();
    }

    private void initUI() {
        btnTop = findViewById(R.id.btn_top);
        adLayout = findViewById(R.id.ad_video_layout);
        mDrawer = findViewById(R.id.contentDrawer);
        stickerGrid = findViewById(R.id.sticker_grid);
        FrameLayout btnBackMenu = findViewById(R.id.btn_back_menu);
        FrameLayout btnSelected = findViewById(R.id.btn_selected);
        txtSelected = findViewById(R.id.txt_selected_number);
        menuList = findViewById(R.id.menu_list);
        btnOpenMenu = findViewById(R.id.btn_open_menu);
        btnAddDiy = findViewById(R.id.btn_add_diy);
        btnDelete = findViewById(R.id.btn_delete);
        if (typeEnum != null) {
            // TEXT gets 3 columns, every other type 4, and HISTORY a darker background;
            // onDrawerClosed repeats this switch and the two must stay in step.
            switch (typeEnum) {
                case TEXT:
                    findViewById(R.id.frame).setBackgroundColor(Color.parseColor("#f4f4f4"));
                    stickerGrid.setNumColumns(3);
                    break;
                case HISTORY:
                    findViewById(R.id.frame).setBackgroundColor(Color.parseColor("#c7c7c7"));
                    stickerGrid.setNumColumns(4);
                    break;
                default:
                    findViewById(R.id.frame).setBackgroundColor(Color.parseColor("#f4f4f4"));
                    stickerGrid.setNumColumns(4);
                    break;
            }
        }

        // Passing null still makes the view clickable, so touches on the ad overlay are consumed
        // instead of reaching the grid beneath.
        adLayout.setOnClickListener(null);
        adapter = new StickerAdapter(this, typeEnum);
        stickerGrid.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuList.setLayoutManager(layoutManager);
        menuAdapter = new StickerMenuAdapter(this, haveDiy);
        // stickerIndex defaults to 0 from the intent, so the selection and scroll are skipped only
        // when the caller passes -1.
        if (stickerIndex != -1) {
            menuAdapter.selectedPos(stickerIndex);
        }
        menuList.setAdapter(menuAdapter);
        if (stickerIndex != -1) {
            menuList.smoothScrollToPosition(stickerIndex);
        }
        menuList.addOnScrollListener(new MenuScrollListener());
        btnTop.setOnClickListener(new TopClickListener());
        menuAdapter.setOnItemClickListener(new MenuItemClickListener());
        btnOpenMenu.setOnClickListener(new OpenMenuClickListener());
        mDrawer.addDrawerListener(new DrawerStateListener());
        stickerGrid.setOnItemClickListener(new StickerItemClickListener());
        btnAddDiy.setOnClickListener(new AddDiyClickListener());
        adapter.setOnItemDeleteListener(new StickerAdapter.OnItemDeleteListener() {
            @Override
            public void itemDelete(StickerRes stickerRes) {
                // The icon file for the removed sticker is deleted, the sticker leaves the picks,
                // and the grid is then reloaded for the current category.
                File file = new File(stickerRes.getIconFileName());
                file.delete();
                if (file.length() == 0) file.delete();
                // Removing by name from both collections keeps the selected-count label in step
                // with what would be returned.
                nameList.remove(stickerRes.getName());
                resMap.remove(stickerRes.getName());
                txtSelected.setText(String.valueOf(nameList.size()));
                if (stickerIndex == -1) {
                    adapter.notifyStickerType(0, typeEnum);
                } else {
                    adapter.notifyStickerType(stickerIndex, typeEnum);
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While delete mode is on, grid clicks do not pick stickers, and choosing a menu
                // item turns the mode off again.
                adapter.setShowDelete(!adapter.isShowDelete());
            }
        });
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever is picked, including an empty list.
                openActivity(nameList, resMap);
            }
        });
        btnBackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only for a Chinese locale, the ad message gets an extra 10 dp left margin.
        if ("zh".equals(language)) {
            TextView adMsg = findViewById(R.id.txt_ad_messenge);
            FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) adMsg.getLayoutParams();
            ll.leftMargin = ScreenInfoUtil.dip2px(this, 10);
            adMsg.setLayoutParams(ll);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE) {
                data.getData();
                Toast.makeText(getApplicationContext(), "The image does not exist!", Toast.LENGTH_LONG).show();
            }
        } else if (data != null) {
            if (requestCode == STICKER_RESULT) {
                Intent intent = new Intent();
                intent.putExtra(STICKERTYPEENUM, typeEnum);
                intent.putExtra(STICKERINDEX, stickerIndex);
                setResult(STICKER_RESULT, intent);
                finish();
            }
        }
    }

    /**
     * The intent carries only the type and menu position; the picks travel through StickerSwap as
     * new collections, so later changes to nameList or resMap do not reach them.
     */
    public void openActivity(List<String> stringList, Map<String, StickerRes> resMap) {
        Intent intent = new Intent();
        intent.putExtra(STICKERTYPEENUM, typeEnum);
        intent.putExtra(STICKERINDEX, stickerIndex);
        StickerSwap.stringList = new ArrayList<>(stringList);
        StickerSwap.resMap = new HashMap<>(resMap);
        setResult(STICKER_RESULT, intent);
        finish();
    }

    private void setUnlock(String sticker_name) {
        // Unlock state is a boolean per category name in the sticker preferences file shared with
        // StickerActivity.
        PreferencesUtil.save(this, StickerActivity.STICKER_PREFERENCES, sticker_name, true);
    }

    public boolean isUnlock(String sticker_name) {
        return PreferencesUtil.getBoolean(this, StickerActivity.STICKER_PREFERENCES, sticker_name);
    }

    //判断是否第一次运行
    private void addFirst(String name) {
        PreferencesUtil.save(this, "menu", name, "1");
    }

    /**
     * Not free of side effects: the first call for a name finds no "1", writes it and returns
     * true; every later call for that name returns false, e.g. isFirst("first") is true on the
     * first resume only.
     */
    private boolean isFirst(String name) {
        String isFirstRun = PreferencesUtil.get(this, "menu", name);
        if ("1".equals(isFirstRun)) {
            return false;
        } else {
            addFirst(name);
            return true;
        }
    }

    public boolean isSlideToBottom(RecyclerView recyclerView) {
        // At the bottom when visible extent plus offset reaches the range, e.g. extent 800 +
        // offset 1200 >= range 2000; a null view counts as not at the bottom.
        return recyclerView == null ? false : recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; false is returned for every key, so no key event is reported
        // as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            finish();
        }
        return false;
    }

    /**
     * Shows the scroll-to-top button only once scrolling has stopped with the menu at its bottom.
     */
    class MenuScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE){
                if (isSlideToBottom(recyclerView)) {
                    btnTop.setVisibility(View.VISIBLE);
                } else {
                    btnTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    class TopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            menuList.smoothScrollToPosition(0);
        }
    }

    /**
     * Only records the new position and the type from the clicked view's BannerRes tag and closes
     * the drawer; the grid is restyled and reloaded in onDrawerClosed.
     */
    class MenuItemClickListener implements StickerMenuAdapter.OnItemClickListener {
        @Override
        public void itemClick(View view, int index) {
            BannerRes item = (BannerRes) view.getTag();
            stickerIndex = index;
            typeEnum = item.getTypeEnum();
            mDrawer.closeDrawer(menuList);
            if (adapter != null)
                adapter.setShowDelete(false);
        }
    }

    class OpenMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mDrawer.openDrawer(menuList);
        }
    }

    class DrawerStateListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerStateChanged(int i) {

        }

        /**
         * The open-menu button slides left by its own width over 200 ms and is then hidden; the
         * top button reflects whether the menu is already scrolled to the bottom.
         */
        @Override
        public void onDrawerOpened(View view) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -btnOpenMenu.getWidth(),
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(200);
            btnOpenMenu.startAnimation(translateAnimation);
            btnOpenMenu.setVisibility(View.INVISIBLE);
            // Called on every opening so the menu adapter's ad-lock state is refreshed before the
            // user picks.
            menuAdapter.updateAdLock();
            if (isSlideToBottom(menuList)){
                btnTop.setVisibility(View.VISIBLE);
            } else {
                btnTop.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Runs on every close, including the first-run auto close or a swipe without a choice, so
         * the current category is reloaded even when it did not change.
         */
        @Override
        public void onDrawerClosed(View view) {
            btnOpenMenu.setVisibility(View.VISIBLE);
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, -btnOpenMenu.getWidth(),
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
            translateAnimation.setDuration(200);
            btnOpenMenu.startAnimation(translateAnimation);
            btnTop.setVisibility(View.INVISIBLE);
            // The ad layout can stay visible only for WEDDING or HALLOWEEN while their preference
            // is still false; any other category hides it.
            if (typeEnum == StickerTypeEnum.WEDDING
                    || typeEnum == StickerTypeEnum.HALLOWEEN) {
                if (isUnlock(typeEnum.getName())) {
                    adLayout.setVisibility(View.GONE);
                } else {
                    adLayout.setVisibility(View.VISIBLE);
                }
            } else {
                adLayout.setVisibility(View.GONE);
            }

            // The grid goes back to its first row for the new category.
            stickerGrid.smoothScrollToPosition(0);
            if (typeEnum == StickerTypeEnum.DIY) {
                btnAddDiy.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnAddDiy.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            }
            switch (typeEnum) {
                case TEXT:
                    findViewById(R.id.frame).setBackgroundColor(Color.parseColor("#f4f4f4"));
                    stickerGrid.setNumColumns(3);
                    break;
                case HISTORY:
                    findViewById(R.id.frame).setBackgroundColor(Color.parseColor("#c7c7c7"));
                    stickerGrid.setNumColumns(4);
                    break;
                default:
                    findViewById(R.id.frame).setBackgroundColor(Color.parseColor("#f4f4f4"));
                    stickerGrid.setNumColumns(4);
                    break;
            }
            // As elsewhere, a position of -1 is replaced by 0 when asking the adapter for a
            // category.
            if (stickerIndex == -1) {
                adapter.notifyStickerType(0, typeEnum);
            } else {
                adapter.notifyStickerType(stickerIndex, typeEnum);
            }
            adapter.notifyDataSetInvalidated();
        }

        @Override
        public void onDrawerSlide(View view, float v) {

        }
    }

    /**
     * Clicks toggle a pick: a picked sticker is always removed, even at the limit; an unpicked one
     * is added only while fewer than 20 are held, otherwise a toast explains the limit. E.g. with
     * 20 picks, tapping a picked sticker leaves 19, tapping a new one leaves 20 and shows the
     * toast.
     */
    class StickerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            if (adapter == null)
                return;
            // In delete mode a tap is left to the adapter's delete handling and picks nothing.
            if (adapter.isShowDelete())
                return;
            StickerRes res = (StickerRes) adapter.getStickerAssetsManager().getRes(position);
            // remove returns true only if the name was present, which is how an already-picked
            // sticker is recognised.
            if (nameList.remove(res.getName())) {
                if (stickerIndex == -1)
                    adapter.setSelected(0, position);
                else
                    adapter.setSelected(stickerIndex, position);
            } else if (nameList.size() < 20) {
                if (stickerIndex == -1)
                    adapter.setSelected(0, position);
                else
                    adapter.setSelected(stickerIndex, position);
                nameList.add(res.getName());
                resMap.put(res.getName(), res);
            } else {
                Toast.makeText(StickerMenuActivity.this, getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG).show();
            }
            txtSelected.setText(String.valueOf(nameList.size()));
        }
    }

    /**
     * Opens an image picker for PICK_IMAGE; if no app can take the intent, the exception is
     * printed and the screen keeps running.
     */
    class AddDiyClickListener implements View.OnClickListener {
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First half of the drawer peek posted by onResume on first run.
     */
    class OpenMenuOnFirstRun implements Runnable {
        @Override
        public void run() {
            mDrawer.openDrawer(menuList);
        }
    }

    /**
     * Closes the drawer again, which also triggers onDrawerClosed and its grid reload.
     */
    class CloseMenuOnFirstRun implements Runnable {
        @Override
        public void run() {
            mDrawer.closeDrawer(menuList);
        }
    }
}
