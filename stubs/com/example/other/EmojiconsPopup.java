package com.example.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.satishemojilib.Emojicon;
import com.example.satishemojilib.R;

import java.io.IOException;

/**
 * Stand-in for the emoji keyboard library's EmojiconsPopup (no registry serves that library): a
 * window shown over the soft keyboard, with an emoji page, a font page listing the files under
 * assets/fonts/, a backspace key, and the colour map the caller picks colours from. Building it
 * sets Util.gridview (the pages with their tabs) and Util.color_img (the colour map, hidden until
 * the caller shows it).
 */
public class EmojiconsPopup extends PopupWindow {
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE09", "\uD83D\uDE18", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA",
            "\u2764", "\uD83D\uDC94", "\uD83C\uDF39", "\uD83C\uDF1E", "\u2B50", "\uD83C\uDF88", "\uD83C\uDF89",
            "\uD83C\uDF82", "\uD83C\uDF81", "\uD83D\uDC36", "\uD83D\uDC31", "\uD83C\uDF55", "\u2615", "\u2708"};

    private View rootView;
    private Context mContext;
    private int keyBoardHeight = 0;
    private boolean isOpened = false;
    private boolean pendingOpen = false;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;
    private EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private EmojiconGridView.OnFontClickedListener onFontClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public EmojiconsPopup(View rootView, Context mContext, Activity activity) {
        super(mContext);
        this.rootView = rootView;
        this.mContext = mContext;
        setContentView(createCustomView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        float density = mContext.getResources().getDisplayMetrics().density;
        setSize(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mContext.getResources().getInteger(R.integer.text_popup_height) * density));
    }

    private View createCustomView() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFECEFF1);

        LinearLayout pages = new LinearLayout(mContext);
        pages.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(mContext);
        final FrameLayout pager = new FrameLayout(mContext);

        final GridView emojiPage = new GridView(mContext);
        emojiPage.setNumColumns(7);
        emojiPage.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, EMOJIS));
        emojiPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEmojiconClickedListener != null)
                    onEmojiconClickedListener.onEmojiconClicked(new Emojicon(EMOJIS[position]));
            }
        });

        String[] list;
        try {
            list = mContext.getAssets().list("fonts");
        } catch (IOException e) {
            list = new String[0];
        }
        final String[] fonts = list;
        final ListView fontPage = new ListView(mContext);
        fontPage.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, fonts));
        fontPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onFontClickedListener != null)
                    onFontClickedListener.onFontClicked(fonts[position]);
            }
        });
        fontPage.setVisibility(View.GONE);
        pager.addView(emojiPage);
        pager.addView(fontPage);

        tabs.addView(tab("\uD83D\uDE00", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPage.setVisibility(View.VISIBLE);
                fontPage.setVisibility(View.GONE);
            }
        }));
        tabs.addView(tab("Aa", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPage.setVisibility(View.GONE);
                fontPage.setVisibility(View.VISIBLE);
            }
        }));
        tabs.addView(tab("\u232B", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null)
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
            }
        }));
        pages.addView(tabs);
        pages.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        content.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Shown unscaled, so a touch at (x, y) is the colour map's pixel (x, y).
        ImageView colors = new ImageView(mContext);
        colors.setImageResource(R.drawable.nko_colormap);
        colors.setVisibility(View.GONE);
        content.addView(colors, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Util.gridview = pages;
        Util.color_img = colors;
        return content;
    }

    private Button tab(String label, View.OnClickListener listener) {
        Button button = new Button(mContext);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }

    /**
     * Watches the root view's visible height: when the soft keyboard takes the bottom of the
     * screen, the popup takes its size, the listener hears of it, and a pending popup opens.
     */
    public void setSizeForSoftKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int heightDifference = rootView.getRootView().getHeight() - r.bottom;
                if (heightDifference > 100) {
                    keyBoardHeight = heightDifference;
                    setSize(LinearLayout.LayoutParams.MATCH_PARENT, keyBoardHeight);
                    if (!isOpened && onSoftKeyboardOpenCloseListener != null)
                        onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyBoardHeight);
                    isOpened = true;
                    if (pendingOpen) {
                        showAtBottom();
                        pendingOpen = false;
                    }
                } else {
                    if (isOpened && onSoftKeyboardOpenCloseListener != null)
                        onSoftKeyboardOpenCloseListener.onKeyboardClose();
                    isOpened = false;
                }
            }
        });
    }

    private void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public boolean isKeyBoardOpen() {
        return isOpened;
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** Opens the popup now if the keyboard is open, else as soon as it opens. */
    public void showAtBottomPending() {
        if (isKeyBoardOpen())
            showAtBottom();
        else
            pendingOpen = true;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        this.onSoftKeyboardOpenCloseListener = listener;
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        this.onEmojiconClickedListener = listener;
    }

    public void setOnFontClickedListener(EmojiconGridView.OnFontClickedListener listener) {
        this.onFontClickedListener = listener;
    }

    /** Hears clicks on the popup's background. */
    public void setonclick(View.OnClickListener listener) {
        getContentView().setOnClickListener(listener);
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        this.onEmojiconBackspaceClickedListener = listener;
    }
}
