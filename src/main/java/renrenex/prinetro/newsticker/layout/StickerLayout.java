/*
 * Inflates the sticker panel: a back button, a background image, a title and a ViewPager of
 * sticker pages tied to a SmartTabLayout strip. Pages come from a StickerPagerAdapter built with
 * the hosting activity's fragment manager, so the view's context must be a FragmentActivity.
 * Clicks on any page's sticker are forwarded with the pager's current page index added. dispose
 * recycles the background, releases the pager adapter and empties StickerBitmapPool.
 */
package renrenex.prinetro.newsticker.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.prinetro.photocollage.prinetro.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.view.image.IgnoreRecycleImageView;
import renrenex.prinetro.newsticker.layout.adapter.StickerPagerAdapter;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.util.StickerBitmapPool;

public class StickerLayout extends FrameLayout {

    private FrameLayout btnBack;
    private IgnoreRecycleImageView bg;
    private StickerPagerAdapter pagerAdapter;
    private StickerLayoutFragment fragment;
    private StickerLayoutFragment.OnItemClickListener listener;
    private TextView titleSticker;
    /**
     * Set only by the one-argument constructor.
     */
    Context context;
    public ViewPager pager;
    public int pagerPos;

    public StickerLayout(Context context) {
        // Chains to the three-argument constructor, so the layout is already inflated when context
        // is stored.
        this(context, null);
        this.context = context;
    }

    public StickerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this FrameLayout, so the findViewById calls below search
        // inside it.
        inflater.inflate(R.layout.layout_sticker, this, true);

        btnBack = findViewById(R.id.btn_back_sticker);
        bg = findViewById(R.id.sticker_bg);
        pager = findViewById(R.id.sticker_pager);

        SmartTabLayout bar = findViewById(R.id.sticker_bar);

        if (pagerAdapter != null) {
            pagerAdapter.dispose();
            pagerAdapter = null;
        }
        pagerAdapter = new StickerPagerAdapter(getMyContext().getSupportFragmentManager(), getMyContext());

        pager.setAdapter(pagerAdapter);
        // The tab strip reads its tabs from the pager, so the adapter must be set on the pager
        // first.
        bar.setViewPager(pager);

        // Even with null, Android's setOnClickListener makes the view clickable, so touches on
        // empty parts of the panel are taken by it rather than by views beneath.
        setOnClickListener(null);
        setStickerBg();

        titleSticker = findViewById(R.id.title_sticker);
    }
    private FragmentActivity getMyContext() {
        // Throws ClassCastException unless the view was created with a FragmentActivity context.
        return (FragmentActivity) getContext();
    }
    public void setTitleTypeface(Typeface typeface){
        titleSticker.setTypeface(typeface);
    }
    public void setPagerItem(int i) {
        pager.setCurrentItem(i);
    }

    public void setBackClickListener(OnClickListener listener) {
        btnBack.setOnClickListener(listener);
    }

    public void setOnStickerItemClickListener(final OnStickerItemClickListener onStickerItemClickListener) {
        // Does nothing after dispose, when pagerAdapter is null.
        if (pagerAdapter != null) {
            pagerAdapter.setOnItemClickListener(new StickerLayoutFragment.OnItemClickListener() {
                @Override
                public void item(WBRes res, int index) {
                    // Read when the click happens, so pagerPos is the page showing the clicked
                    // sticker and index is its place on that page.
                    pagerPos = pager.getCurrentItem();
                    onStickerItemClickListener.stickerItemClick((StickerRes) res, pagerPos, index);
                }
            });
        }
    }

    public void setStickerBg() {
        BitmapUtil.RecycleImageView(bg);
    }

    public void dispose() {
        BitmapUtil.RecycleImageView(bg);
        if (pagerAdapter != null) {
            pagerAdapter.setOnItemClickListener(null);
            pagerAdapter.dispose();
            pagerAdapter = null;
        }
        // Emptied after the pager adapter is released.
        StickerBitmapPool.getInstance().clear();
    }

    public interface OnStickerItemClickListener{
        void stickerItemClick(StickerRes res, int pagerPos, int index);
    }
}
