/*
 * Backs a RecyclerView menu of sticker banners drawn from a StickerMenuManager, with one entry
 * marked as selected. A click first reports the position to OnItemClickListener and then moves the
 * mark through selectedPos, which rebinds only the old and the new entry. Every created holder is
 * kept so dispose can recycle its icon bitmap.
 */
package renrenex.prinetro.newsticker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.sysutillib.PreferencesUtil;
import renrenex.prinetro.newsticker.activity.StickerActivity;
import renrenex.prinetro.newsticker.resources.manager.StickerMenuManager;
import renrenex.prinetro.newsticker.resources.res.BannerRes;
import renrenex.prinetro.newsticker.util.StickerHistory;

public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.ViewHolder> {

    private Context mContext;
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();
    /**
     * Adapter position of the entry showing the selection mark.
     */
    private int selectedPos;
    private StickerMenuManager menuManager;

    public StickerMenuAdapter(Context context, boolean hasDiy) {
        mContext = context;

        // The default selection skips the DIY entry and the history entry when each is present,
        // for example DIY plus history gives position 2.
        menuManager = new StickerMenuManager(mContext, hasDiy, true);
        if (StickerHistory.getInstance(mContext).getStickerResHistory().size() > 0) {
            // 多了一个"贴纸历史"行
            selectedPos = hasDiy ? 2 : 1;
        } else {
            selectedPos = hasDiy ? 1 : 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.layout_menu_ite, null, true));
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Bound holders are reused, so the previous banner bitmap is recycled before the new one
        // is set.
        BitmapUtil.RecycleImageView(viewHolder.item);
        BannerRes res = (BannerRes) menuManager.getRes(i);

        viewHolder.item.setImageBitmap(res.getIconBitmap());
        // The view handed to itemClick carries its BannerRes in its tag.
        viewHolder.itemView.setTag(res);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses i as captured at bind time; the listener runs before the mark moves.
                    listener.itemClick(viewHolder.itemView, i);
                }
                selectedPos(i);
            }
        });
        if (selectedPos == i) {
            viewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selected.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return menuManager.getCount();
    }

    public void selectedPos(int position) {
        // Rebinding both entries clears the old mark and draws the new one; moving from 2 to 5
        // rebinds only 2 and 5, and choosing the current position rebinds it twice.
        int oldPos = selectedPos;
        selectedPos = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(selectedPos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void dispose() {
        for (ViewHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.item);
        }
    }

    public void updateAdLock() {
        // Rebinds every entry.
        notifyDataSetChanged();
    }

    private boolean isUnlock(String key) {
        return PreferencesUtil.getBoolean(mContext, StickerActivity.STICKER_PREFERENCES, key);
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void itemClick(View v, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView item;
        public ImageView selected;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.menu_item);
            selected = itemView.findViewById(R.id.menu_item_selected);
        }
    }
}
