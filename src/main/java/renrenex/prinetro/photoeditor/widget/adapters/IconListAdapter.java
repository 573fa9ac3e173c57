/*
 * Lists collage templates as selectable preview tiles. The constructor builds one IconCollageView
 * per LayoutPuzzle up front and keeps them, and binding moves a template's view into the holder's
 * FrameLayout. setImages fills every template's image slots from one shared bitmap list and sets
 * blurred or image backgrounds. setSelected marks one tile and rebinds them all, and a click
 * reports that tile's view and index to OnSelectPosition. onDestroy recycles the shared blur,
 * drops all views and clears every slot's bitmap, which leaves zero items.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapCrop;
import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.ImageExtras;
import renrenex.prinetro.lib.collage.PuzzleExtras;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.filter.cpu.normal.FastBlurFilter;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.resource.BgImageManager;
import renrenex.prinetro.photoeditor.resource.BgImageRes;
import renrenex.prinetro.photoeditor.widget.IconCollageView;

public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.CollageHolder> {
    private Context context;
    private List<LayoutPuzzle> puzzles;
    private List<IconCollageView> collageViews;
    public OnSelectPosition onSelectPosition;
    /**
     * Index of the highlighted tile; starts at 0.
     */
    private int lastSelected = 0;
    /**
     * Overwritten by every create and bind, so these hold only the most recent cell and view.
     */
    FrameLayout layout;
    IconCollageView view;

    /**
     * One blurred background shared by every blur template; it is built once and recycled in
     * onDestroy.
     */
    private Bitmap bgBitmap;

    public IconListAdapter(Context context, List<LayoutPuzzle> collages) {
        this.context = context;
        this.puzzles = collages;
        collageViews = new ArrayList<>();
        for (LayoutPuzzle collage : collages) {
            addTemplate(collage);
        }
    }

    @Override
    public CollageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        layout = new FrameLayout(context);
        // Cell width is 65dp on small screens and 95dp otherwise, and the height fills the list.
        int w = SysConfig.isMinScreen() ? ScreenInfoUtil.dip2px(context, 65) : ScreenInfoUtil.dip2px(context, 95);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(w, RecyclerView.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        CollageHolder holder = new CollageHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(CollageHolder holder, final int position) {
        layout = (FrameLayout) holder.itemView;

        view = collageViews.get(position);

        if (position == lastSelected) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }

        // An Android view can have only one parent, so the preview is detached from whichever cell
        // showed it before it is added here.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        layout.removeAllViews();
        layout.addView(view);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectPosition != null) {
                    // The view for this position, not the field view, which holds the last
                    // bound one.
                    onSelectPosition.onClickPosition(collageViews.get(position), position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return collageViews.size();
    }


    /**
     * The template's own ImageLayout objects become children of the preview, so the preview shows
     * the same slots that setImages later fills.
     */
    private void addTemplate(LayoutPuzzle template) {
        IconCollageView collageView = new IconCollageView(context);
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        collageView.setLayoutParams(lp);
        for (ImageLayout layout : template.getImageLayouts()) {
            collageView.addView(layout);
        }
        collageViews.add(collageView);
    }

    /**
     * Precondition: images must hold an entry for every slot index any template resolves to,
     * otherwise images.get throws.
     */
    public void setImages(List<Bitmap> images) {
        int k;
        CollageConfig collageConfig =  CollageConfig.getSingleton();
        for (k = 0; k < puzzles.size(); k++) {
            LayoutPuzzle layoutPuzzle = puzzles.get(k);
            PuzzleExtras puzzleExtras = layoutPuzzle.getPuzzleExtras();
            if (puzzleExtras != null) {
                if (puzzleExtras.isBlurBackground()) {
                    // The blur is made at the first blur template reached. Its image number is
                    // 1-based: blur number 2 with three images uses images.get(1), which is
                    // cropped to 256x256 and blurred with radius 10. A number of 0, or one past
                    // the list, builds nothing.
                    if (bgBitmap == null || bgBitmap.isRecycled()) {
                        int num = puzzleExtras.getBlurImageNumber() - 1;
                        if (images.size() > num && num >= 0) {
                            Bitmap bitmap = images.get(num);
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap = BitmapCrop.cropCenterScaleBitmap(bitmap, 256, 256);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bgBitmap = FastBlurFilter.blur(bitmap, 10, true);
                                    collageViews.get(k).setBgBitmap(bgBitmap);
                                }
                            }
                        }
                    }
                    // Later blur templates reuse the same bitmap; if none could be built, this
                    // passes null.
                    collageViews.get(k).setBgBitmap(bgBitmap);
                }
            }
            if (puzzleExtras != null && puzzleExtras.isImageBackground()) {

                if (k < collageViews.size()) {
                    BgImageManager bgImageManager = BgImageManager.getInstance(context);
                    String bgResName = puzzleExtras.getImageBgName();
                    BgImageRes bgImageRes = (BgImageRes) bgImageManager.getRes(bgResName);
                    // Kept apart from bgBitmap, so later blur templates still get the blur and
                    // onDestroy recycles that one.
                    Bitmap iconBitmap = bgImageRes.getIconBitmap();
                    IconCollageView collageView = collageViews.get(k);
                    collageView.setBgBitmap(iconBitmap);
                    collageConfig.layout2screen(2);
                    collageView.setPuzzle(layoutPuzzle);
                    collageView.setShadowVisibility(View.VISIBLE);
                }
            }

            int idx = 0;
            for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
                ImageExtras imageExtras = imageLayout.getImageExtras();
                // Image order is 1-based. A value of 0 or less falls back to a counter that
                // advances only on such slots, so orders 0, 0 and 3 map to images 0, 1 and 2.
                int position = imageExtras.getImageOrder() - 1;
                if (position < 0) {
                    position = idx;
                    idx++;
                }
                Bitmap bitmap = images.get(position);

                // Vertical flip first, then horizontal, as the slot's extras request, before the
                // bitmap is set.
                if (imageExtras.isFlipVertical()) {
                    bitmap = BitmapUtil.FlipVertical(bitmap, false);
                }
                if (imageExtras.isFlipHorizontal()) {
                    bitmap = BitmapUtil.FlipHorizontal(bitmap, false);
                }
                imageLayout.setImageBitmap(bitmap, null, 1f, 1f);
                // Every slot gets layout2screen(3), truncated to an int, as its padding.
                int w = (int) collageConfig.layout2screen(3);
                imageLayout.setPaddingLayout(w);
            }
        }
    }

    public void setOnSelectPosition(OnSelectPosition callback) {
        this.onSelectPosition = callback;

    }

    /**
     * notifyDataSetChanged rebinds every tile, so each view's selected flag is recomputed against
     * lastSelected.
     */
    public void setSelected(int position) {
        lastSelected = position;
        notifyDataSetChanged();
    }

    public static class CollageHolder extends RecyclerView.ViewHolder {

        public CollageHolder(View view) {
            super(view);

        }
    }

    public interface OnSelectPosition {
        void onClickPosition(View view, int position);
    }

    /**
     * Afterwards getItemCount is 0 and the layouts no longer hold the bitmaps from setImages.
     * bgBitmap is nulled, so a later setImages would build a new blur.
     */
    public void onDestroy() {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
        collageViews.clear();
        for (LayoutPuzzle layoutPuzzle : puzzles) {
            for (ImageLayout imageLayout : layoutPuzzle.getImageLayouts()) {
                imageLayout.setImageBitmap(null);
            }
        }
    }
}
