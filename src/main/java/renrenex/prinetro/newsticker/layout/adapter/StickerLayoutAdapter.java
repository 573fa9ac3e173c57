/*
 * Shows the stickers of one StickerManager as a grid of square image cells. Each cell loads its
 * icon asynchronously from the shared StickerBitmapPool and reports clicks with the sticker and
 * its position. Nothing is listed until initData supplies a manager, which also triggers a full
 * rebind. Every view holder created is also kept in a list the adapter owns.
 */
package renrenex.prinetro.newsticker.layout.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.lib.view.image.IgnoreRecycleImageView;
import renrenex.prinetro.newsticker.resources.manager.StickerManager;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.util.StickerBitmapPool;

public class StickerLayoutAdapter
        extends RecyclerView.Adapter<StickerLayoutAdapter.Holder> {

    /**
     * Source of the items; while it is null the adapter reports zero items and binding returns
     * early.
     */
    public StickerManager assetsManager;
    private List<Holder> holders = new ArrayList<>();
    public OnItemClickListener listener;
    private Context mContext;
    private StickerBitmapPool pool;
    int width;
    int height;
    private int column;

    public StickerLayoutAdapter(Context context, int column) {
        this.mContext = context;
        this.column = column;
        pool = StickerBitmapPool.getInstance();
        // Square cells, a third of the screen width each
        width = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        height = width;
    }

    class Holder extends RecyclerView.ViewHolder {
        /**
         * The image view is held only weakly, so callers check get() before using it.
         */
        public WeakReference<IgnoreRecycleImageView> item;

        public Holder(View view) {
            super(view);
            item = new WeakReference<>(view.findViewById(R.id.sticker_item));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(WBRes res, int position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the cell size comes from the layout params set just below
        // rather than from the layout file's root params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sticker_item, null, true);
        Holder viewHolder = new Holder(itemView);
        // Both sides use width, so on a 1080 px wide screen each cell is 360 by 360.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        viewHolder.item.get().setAdjustViewBounds(true);
        viewHolder.item.get().setScaleType(ImageView.ScaleType.FIT_XY);
        holders.add(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        if (assetsManager == null) {
            return;
        }
        StickerRes res = (StickerRes) assetsManager.getRes(position);
        if (holder.item.get() != null) {
            // Cleared first so a recycled cell does not show the previous sticker's icon while the
            // new one loads.
            holder.item.get().setImageBitmap(null);
            // The pool is asked by the icon's file name and hands the bitmap back through the
            // callback.
            pool.getIconBitmap(mContext, res.getIconFileName(), new StickerBitmapPool.OnBitmapOperationListener() {
                @Override
                public void operation(Bitmap bitmap) {
                    holder.item.get().setImageBitmap(bitmap);
                }
            });
        }

        // The handler captures the bound position and looks the item up again in assetsManager at
        // click time, so it passes the manager's current entry at that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(assetsManager.getRes(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (assetsManager != null)
            return assetsManager.getCount();
        return 0;
    }

    /**
     * Replaces the source and redraws every cell; until this is called the grid is empty.
     */
    public void initData(StickerManager assetsManager) {
        this.assetsManager = assetsManager;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void dispose() {
    }
}
