/*
 * Backs a horizontal RecyclerView of filter thumbnails, with one item for each resource index held
 * by the FilterArtManager singleton. Each bind loads the filter's icon asynchronously and sets its
 * label. It also styles the row by comparing its position with selectpos. A click reports the
 * position to the AdapterView-style listener and then moves the selection, which rebinds the old
 * and new rows. Every holder ever created is kept, so dispose can recycle their icon images before
 * it disposes the manager.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.instafilter.resource.GPUFilterRes;
import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.resource.WBAsyncPostIconListener;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.resource.FilterArtManager;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {
    private FilterArtManager manager;
    public AdapterView.OnItemClickListener itemClickListener;
    /**
     * Grows by one for each holder the RecyclerView creates and is never pruned; only dispose
     * reads it.
     */
    private List<FilterHolder> holders = new ArrayList<>();
    private Context mContext;
    /**
     * Defaults to 0, so the first filter starts highlighted until selectFilter is called.
     */
    private int selectpos;

    public class FilterHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView imgAdjust;
        public TextView name;

        public FilterHolder(View item) {
            super(item);
            imgAdjust = item.findViewById(R.id.adjust_item_image);
            icon = item.findViewById(R.id.list_item_image);
            name = item.findViewById(R.id.filter_item_name_text);
        }
    }

    public FilterListAdapter(Context context) {
        this.mContext = context;
        manager = FilterArtManager.getSingletManager(context);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's own root params are not applied; the next lines
        // supply wrap-width, full-height params the RecyclerView accepts.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_filter_item, null);

        RecyclerView.LayoutParams rvp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(rvp);

        // Small screens get a 70dp-wide cell with a centered 55x61dp tile and a 55x6dp bar at the
        // bottom, and the name text is removed from layout.
        if (SysConfig.isMinScreen()) {
            View layout = view.findViewById(R.id.root_layout);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(mContext, 70), ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setMinimumWidth(ScreenInfoUtil.dip2px(mContext, 70));

            View filterItemLayout = view.findViewById(R.id.filter_item_layout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenInfoUtil.dip2px(mContext, 55), ScreenInfoUtil.dip2px(mContext, 61));
            params.gravity = Gravity.CENTER;
            filterItemLayout.setLayoutParams(params);

            View selectedItemLayout = view.findViewById(R.id.selected_item_layout);
            LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(mContext, 55), ScreenInfoUtil.dip2px(mContext, 6));
            selectedParams.gravity = Gravity.BOTTOM;
            selectedItemLayout.setLayoutParams(selectedParams);

            TextView textView = view.findViewById(R.id.filter_item_name_text);
            textView.setVisibility(View.GONE);
        }

        FilterHolder holder = new FilterHolder(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterHolder filterHolder, int position) {
        GPUFilterRes filterRes = (GPUFilterRes) manager.getRes(position);
        filterRes.getAsyncIconBitmap(new WBAsyncPostIconListener() {

            @Override
            public void postIcon(Bitmap bitmap) {
                // A null or already recycled bitmap leaves whatever image the ImageView held
                // before.
                if (bitmap != null && !bitmap.isRecycled()) {
                    filterHolder.icon.setImageBitmap(bitmap);
                }
            }
        });
        if (filterRes.getIsShowText()) {
            filterHolder.name.setText(filterRes.getShowText());
            // A recycled holder may have hidden it; small screens keep it gone.
            filterHolder.name.setVisibility(SysConfig.isMinScreen() ? View.GONE : View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the item layout.
            filterHolder.name.setVisibility(View.INVISIBLE);
        }
        // The selected row gets white text and shows the adjust marker for any filter except index
        // 0; other rows get translucent white text and no marker.
        if (position == selectpos) {
            filterHolder.name.setTextColor(Color.WHITE);
            if (position != 0) {
                filterHolder.imgAdjust.setVisibility(View.VISIBLE);
            } else {
                filterHolder.imgAdjust.setVisibility(View.INVISIBLE);
            }
        } else {
            filterHolder.name.setTextColor(Color.parseColor("#4dffffff"));
            filterHolder.imgAdjust.setVisibility(View.INVISIBLE);
        }
        // The click uses the position captured at bind time. The selection only moves when a
        // listener is set, and the listener is told before the highlight changes.
        filterHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, 0);
                    selectFilter(position);
                }
            }
        });
    }

    /**
     * Rebinds both the newly chosen and the previously chosen row; moving from 2 to 5 notifies
     * items 5 and 2, and choosing the current item notifies it twice.
     */
    public void selectFilter(int i) {
        int pre = selectpos;
        selectpos = i;
        notifyItemChanged(i);
        notifyItemChanged(pre);
    }

    @Override
    public int getItemCount() {
        return manager.getCount();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Recycles the image of every holder created so far, whether on screen or not, then releases
     * the manager's resources.
     */
    public void dispose() {
        for (FilterHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
        if (manager != null) {
            manager.dispose();
        }
    }
}
