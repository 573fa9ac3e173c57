/*
 * Lets the user pick up to 20 stickers of one type from a grid and hands the picks back to the
 * activity that launched it. onCreate reads the sticker type and index from the launching intent,
 * records most types as unlocked, checks the device memory class and then builds the grid, adapter
 * and listeners in initUI. Each grid tap toggles a sticker name in stringList and stores its
 * resource in resMap, keeping the count label current. The selected button copies both collections
 * into static StickerSwap fields and finishes with STICKER_RESULT, so the caller must read the
 * picks from StickerSwap because the returned intent carries no extras.
 */
package renrenex.prinetro.newsticker.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import renrenex.prinetro.lib.activity.FragmentActivityTemplate;
import renrenex.prinetro.lib.sysutillib.PreferencesUtil;
import renrenex.prinetro.newsticker.activity.adapter.StickerAdapter;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;
import renrenex.prinetro.newsticker.util.StickerSwap;

public class StickerActivity extends FragmentActivityTemplate {
    /**
     * Result code given to setResult when the user confirms; the selection itself travels through
     * StickerSwap.
     */
    public static final int STICKER_RESULT = 0x1001;

    /**
     * Maps each chosen sticker name to its resource; entries are added on selection and copied out
     * in openActivity.
     */
    public Map<String, StickerRes> resMap = new ArrayMap<>();

    /**
     * Chosen sticker names in tap order, never more than 20; its size is what txtNumber shows.
     */
    public List<String> stringList = new ArrayList<>();
    public StickerAdapter adapter;
    private StickerTypeEnum typeEnum = StickerTypeEnum.SNAP;
    public int stickerIndex;
    /**
     * Static, so the latest onCreate sets it for every instance.
     */
    public static boolean islargeMemoryDevice = false;
    public TextView txtNumber;
    private String language;
    public final static int PICK_IMAGE = 9;
    public static String STICKER_PREFERENCES = "STICKER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sicker);
        // Without the extra the type stays SNAP.
        if (getIntent().hasExtra("StickerTypeEnum")) {
            typeEnum = (StickerTypeEnum) getIntent().getSerializableExtra("StickerTypeEnum");
        }
        // Opening any sticker type other than HALLOWEEN or WEDDING records it as unlocked in
        // preferences.
        if (typeEnum != StickerTypeEnum.HALLOWEEN && typeEnum != StickerTypeEnum.WEDDING) {
            setUnlock(typeEnum.getName());
        }
        // Defaults to 0 and is passed to adapter.setSelected on every toggle.
        stickerIndex = getIntent().getIntExtra("stickerIndex", 0);
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // getMemoryClass is the per-app heap limit in megabytes: 128 gives true, 64 gives false;
        // the filled MemoryInfo plays no part in this.
        islargeMemoryDevice = (activityManager.getMemoryClass() >= 96);
        language = Locale.getDefault().getLanguage();
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is saved first, then the adapter is disposed and cleared so a repeated onDestroy
        // does not dispose it twice.
        StickerHistory.getInstance(getApplicationContext()).putHistory();
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
    }

    private void initUI() {
        GridView gridView = findViewById(R.id.sticker_grid);
        FrameLayout btnBack = findViewById(R.id.btn_back_menu);
        FrameLayout btnSelected = findViewById(R.id.btn_selected);
        txtNumber = findViewById(R.id.txt_selected_number);
        adapter = new StickerAdapter(StickerActivity.this, typeEnum);
        if (typeEnum == StickerTypeEnum.WEDDING) {
            gridView.setBackgroundColor(Color.parseColor("#d195ff"));
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new StickerItemClickListener());
        btnSelected.setOnClickListener(new SelectedClickListener());
        btnBack.setOnClickListener(new BackClickListener());
        if ("zh".equals(language)) {

        }
        if (typeEnum == null) {
            return;
        }
        // HISTORY gets a grey background and keeps the layout's column count; every other type
        // gets a light background and four columns.
        switch (typeEnum) {
            case HISTORY:
                findViewById(R.id.contentPanel).setBackgroundColor(Color.parseColor("#c7c7c7"));
                break;
            default:
                findViewById(R.id.contentPanel).setBackgroundColor(Color.parseColor("#f4f4f4"));
                gridView.setNumColumns(4);
                break;
        }
    }

    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            finish();
        }

    }

    class SelectedClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            openActivity(stringList, resMap);
        }

    }

    class StickerItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StickerRes res = (StickerRes) adapter.getStickerAssetsManager().getRes(position);
            // remove returns true when the name was already chosen, so a second tap deselects it;
            // resMap keeps that entry, so stringList alone tells which stickers are still chosen.
            if (stringList.remove(res.getName())) {
                adapter.setSelected(stickerIndex, position);
            } else {
                // With 20 chosen, a new pick is refused with a toast, and the count label is still
                // refreshed below.
                if (stringList.size() < 20) {
                    stringList.add(res.getName());
                    resMap.put(res.getName(), res);
                    adapter.setSelected(stickerIndex, position);
                } else {
                    Toast.makeText(StickerActivity.this, getResources().getString(R.string.sticker_dialog_choose), Toast.LENGTH_LONG)
                            .show();
                }
            }
            txtNumber.setText(String.valueOf(stringList.size()));
        }

    }

    public void openActivity(List<String> names, Map<String, StickerRes> trans) {
        Intent returnIntent = new Intent();
        // Copies both collections, so later taps on this activity cannot change what the caller
        // reads.
        StickerSwap.stringList = new ArrayList<>(names);
        StickerSwap.resMap = new HashMap<>(trans);
        setResult(STICKER_RESULT, returnIntent);
        finish();
    }

    private void setUnlock(String key) {
        // Stores true under the type name in the STICKER preferences.
        PreferencesUtil.save(StickerActivity.this, STICKER_PREFERENCES, key, true);
    }

    private boolean isUnlock(String key) {
        return PreferencesUtil.getBoolean(StickerActivity.this, STICKER_PREFERENCES, key);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without calling setResult, so the caller gets no STICKER_RESULT and no
        // selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }
}
