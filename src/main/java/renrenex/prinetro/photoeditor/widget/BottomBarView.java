/*
 * Bottom toolbar of editing tools that turns taps into BottomBarBtns values for one
 * BottomBarListener. Most click listeners first swap six icon images so that only the tapped tool
 * shows its pressed drawable, then report the tool if a listener is set; some also clear five
 * buttons' selected state and mark the tapped one selected. On screens wider than 460 dp the bar
 * is stretched to the screen width. Otherwise it scrolls, and the first size change posts a
 * one-time hint that scrolls right and back. ShadowSelected and isScroll are static, so every
 * instance in the process shares their values.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.lib.sysutillib.PreferencesUtil;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

/**
 *
 * @Description 底部功能按钮条
 */
public class BottomBarView extends FrameLayout {

    public View adjustBtn;
    private View scaleBtn;
    public View blurBtn;
    public View filterBtn;
    private View stickerBtn;
    public View templateBtn;
    private View fontBtn;
    private View shadowBtn;
    private View scaleImage;
    private ImageView blurImage,shadowImage;
    private boolean isBgLock;
    private boolean isShadowLock;
    /**
     * Icon images swapped by the click listeners; background and shadow are found by the same ids
     * as blurImage and shadowImage, so they refer to the same views.
     */
    ImageView background;
    ImageView border;
    ImageView sticker;
    ImageView text;
    ImageView  shadow;
    ImageView layout;
    /**
     * Flipped by each shadow tap while a listener is set, before the listener is told; it is
     * static, so the value outlives this view and is shared with any other instance.
     */
    public static boolean ShadowSelected = false;
    private static boolean IsScale11 = true;
    /**
     * Used twice: as the screen-width threshold in dp for stretching the bar, and as the distance
     * of the hint scroll.
     */
    private static final int barWidthDp = 460;
    /**
     * Static flag cleared when the hint is first posted, so the scroll hint plays at most once per
     * process rather than once per view.
     */
    private static boolean isScroll = true;
    /**
     * Assigned only on narrow screens and left null on wide ones, which also keeps onSizeChanged
     * from posting the hint.
     */
    public  HorizontalScrollView bottomScroll;
    private View.OnClickListener bgListener = new BgClickListener();

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    private Handler handler = new Handler();

    //底部栏功能按钮点击处理事件注册器
    public BottomBarListener bottomBarListener;
    private View.OnClickListener shadowListener = new ShadowClickListener();

    public BottomBarView(Context context) {
        super(context);

        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bottom_bar, this, true);
        layout =  findViewById(R.id.layout);
        background = findViewById(R.id.btn_blur_img);
        border = findViewById(R.id.adjust);
        sticker =  findViewById(R.id.sticker);
        text = findViewById(androidx.room.R.id.text);
        shadow = findViewById(R.id.btn_shadow_img);


        adjustBtn = findViewById(R.id.btn_adjust);
        adjustBtn.setOnClickListener(new AdjustClickListener());

        blurBtn = findViewById(R.id.btn_blur);
        blurBtn.setOnClickListener(bgListener);

        filterBtn = findViewById(R.id.btn_filter);
        filterBtn.setOnClickListener(new FilterClickListener());

        stickerBtn = findViewById(R.id.btn_sticker);
        stickerBtn.setOnClickListener(new StickerClickListener());
        templateBtn = findViewById(R.id.btn_template);
        templateBtn.setOnClickListener(new TemplateClickListener());
        templateBtn.setSelected(true);

        fontBtn = findViewById(R.id.btn_font);
        fontBtn.setOnClickListener(new FontClickListener());

        shadowBtn = findViewById(R.id.btn_shadow);
        shadowBtn.setOnClickListener(shadowListener);

        blurImage = findViewById(R.id.btn_blur_img);
        shadowImage = findViewById(R.id.btn_shadow_img);


        View rootLayout = findViewById(R.id.bottom_root_layout);
        //宽屏时按钮条铺满屏幕宽度，否则使用横向滚动
        if (ScreenInfoUtil.screenWidthDp(getContext()) > barWidthDp) {
            LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenInfoUtil.screenWidth(getContext()), LayoutParams.MATCH_PARENT);
            rootLayout.setMinimumWidth(ScreenInfoUtil.screenWidth(getContext()));
            rootLayout.setLayoutParams(layoutParams);
        } else {
            bottomScroll = findViewById(R.id.bottom_bar_scroll);
        }
    }


    //取消所有按钮的选中状态
    public void hideAllButton() {
        // Clears only these five buttons; fontBtn and shadowBtn keep whatever selected state they
        // have.
        adjustBtn.setSelected(false);
        stickerBtn.setSelected(false);
        templateBtn.setSelected(false);
        filterBtn.setSelected(false);
        blurBtn.setSelected(false);
    }

    public void setBottomBarListener(BottomBarListener listener) {
        bottomBarListener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The flag is cleared before posting, so later size changes, of this or any other
        // instance, do not queue another hint.
        if (isScroll && bottomScroll != null) {
            isScroll = false;
            // The right scroll runs at 1000 ms and the matching left scroll at 2300 ms, leaving
            // 1.3 s between them before the bar moves back by the same distance.
            handler.postDelayed(new ScrollRightRunnable(), 1000);
            handler.postDelayed(new ScrollLeftRunnable(), 2300);
        }
    }

    //向右移动
    class ScrollRightRunnable implements Runnable {
        @Override
        public void run() {
            // The distance is barWidthDp converted to pixels through ScreenInfoUtil.dip2px; the
            // left runnable uses the same value negated.
            bottomScroll.smoothScrollBy(ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
        }
    }

    //向左移动
    class ScrollLeftRunnable implements Runnable {
        @Override
        public void run() {
            bottomScroll.smoothScrollBy(-ScreenInfoUtil.dip2px(getContext(), barWidthDp), 0);
        }
    }

    private void first() {
        PreferencesUtil.save(getContext(), "numfirst", "numfirst", "1");
    }


    //底部栏按钮点击回调
    public interface BottomBarListener {
        void onClick(BottomBarBtns btn);
    }


    //底部栏按钮类型
    public enum BottomBarBtns {
        ADJUST,  //边框调整
        BLUR,//背景选择
        FLITER,//滤镜选择
        FONT, //文本选择
        SCALE,  //比例调整
        TEMPLATE,//布局选择
        STICKER,//贴纸选择
        SHADOW;  //阴影

        /**
         * Mutable payload carried by a constant; no constant here is declared with one, so it
         * stays null until setExtra is called.
         */
        private Object extra;

        BottomBarBtns(Object extra) {
            this.extra = extra;
        }

        BottomBarBtns() {
        }


        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public Object getExtra() {
            return extra;
        }
    }

    class BgClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the background icon gets its pressed drawable and the other five get unpressed
            // ones; this happens even when no listener is set.
            layout.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.layout_unpresed));
            background.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.background_presed));
            border.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.border_unpresed));
            sticker.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.sticker_unpresed));
            text.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.text_unpresed));
            shadow.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpresed));

            if (bottomBarListener != null) {
                hideAllButton();
                bottomBarListener.onClick(BottomBarBtns.BLUR);
                // hideAllButton has just cleared blurBtn, so the toggle always ends with it
                // selected; the same holds for the filter and template toggles.
                blurBtn.setSelected(!blurBtn.isSelected());
            }

        }
    }

    class AdjustClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            layout.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.layout_unpresed));
            background.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.background_unpresed));
            border.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.border_presed));
            sticker.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.sticker_unpresed));
            text.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.text_unpresed));
            shadow.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpresed));

            if (bottomBarListener != null) {
                hideAllButton();
                bottomBarListener.onClick(BottomBarBtns.ADJUST);
                // Set directly rather than toggled; since the state was cleared just before, the
                // result matches the blur case.
                adjustBtn.setSelected(true);
            }
        }
    }


    class FilterClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Unlike the other tools, this changes no icon images, so the icons of the previously
            // tapped tool stay as they were.
            if (bottomBarListener != null) {
                hideAllButton();
                bottomBarListener.onClick(BottomBarBtns.FLITER);
                filterBtn.setSelected(!filterBtn.isSelected());
            }
        }
    }

    class TemplateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            layout.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.layout_presed));
            background.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.background_unpresed));
            border.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.border_unpresed));
            sticker.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.sticker_unpresed));
            text.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.text_unpresed));
            shadow.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpresed));

            if (bottomBarListener != null) {
                hideAllButton();
                bottomBarListener.onClick(BottomBarBtns.TEMPLATE);
                templateBtn.setSelected(!templateBtn.isSelected());
            }

        }
    }



    class ShadowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            layout.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.layout_unpresed));
            background.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.background_unpresed));
            border.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.border_unpresed));
            sticker.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.sticker_unpresed));
            text.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.text_unpresed));
            shadow.setImageDrawable(getResources().getDrawable(R.drawable.shadow_presed));

            if (bottomBarListener != null) {
                hideAllButton();
                // Flipped before the callback so the listener can read the new value from
                // ShadowSelected; shadowBtn itself is never marked selected here.
                ShadowSelected = !ShadowSelected;
                bottomBarListener.onClick(BottomBarBtns.SHADOW);
            }

        }
    }

    class StickerClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            layout.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.layout_unpresed));
            background.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.background_unpresed));
            border.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.border_unpresed));
            sticker.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.sticker_presed));
            text.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.text_unpresed));
            shadow.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpresed));

            // There is no hideAllButton call, so buttons selected by an earlier tap keep their
            // state while the sticker tool is reported.
            if (bottomBarListener != null) {
                bottomBarListener.onClick(BottomBarBtns.STICKER);
            }

        }
    }

    class FontClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            layout.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.layout_unpresed));
            background.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.background_unpresed));
            border.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.border_unpresed));
            sticker.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.sticker_unpresed));
            text.setImageDrawable(getResources().getDrawable(com.example.satishemojilib.R.drawable.text_presed));
            shadow.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpresed));

            if (bottomBarListener != null) {

                // As in the sticker case, selected states are left untouched and fontBtn is not
                // marked selected.
                bottomBarListener.onClick(BottomBarBtns.FONT);

            }

        }
    }
}
