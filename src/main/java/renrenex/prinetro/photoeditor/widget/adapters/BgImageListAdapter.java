/*
 * Lists the background resources of one BgResType, taken from BgImageManager, in a horizontal row
 * with an icon, a name and a mask over the selected item. The type is fixed at construction and
 * drives both the item count and each item's lookup. A tap goes out through an
 * AdapterView.OnItemClickListener in which only the position carries data, and then moves the
 * highlight. dispose recycles the bitmaps of every holder created so far.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.resource.BgImageManager;
import renrenex.prinetro.photoeditor.resource.BgImageRes;
import renrenex.prinetro.photoeditor.resource.BgResType;

public class BgImageListAdapter extends RecyclerView.Adapter<BgImageListAdapter.BgListHolder> {

    private Context mContext;

    private BgImageManager bgImageManager;

    public AdapterView.OnItemClickListener itemClickListener;
    private List<BgListHolder> holders;

    /**
     * The COLOR default is always replaced by the constructor argument.
     */
    private BgResType bgResType = BgResType.COLOR;

    private int selectpos = -1;

    public BgImageListAdapter(Context context, BgResType bgType) {
        this.mContext = context;
        bgImageManager = BgImageManager
                .getInstance(context);
        holders = new ArrayList<>();

        this.bgResType = bgType;
    }

    @NonNull
    @Override
    public BgListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.view_bg_image_item, null);
        itemView
                .setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.MATCH_PARENT));

        if(SysConfig.isMinScreen()){
            View view = itemView.findViewById(R.id.root_layout);
            view.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(mContext, 70),
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setMinimumWidth(ScreenInfoUtil.dip2px(mContext,70));

            int size = ScreenInfoUtil.dip2px(mContext, 50);

            //图片缩放
            view = itemView.findViewById(R.id.bg_item_top_rl);
            view.setLayoutParams(new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT));

            view = itemView.findViewById(R.id.bg_item_layout);
            view.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

        }
        BgListHolder holder = new BgListHolder(itemView);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder( BgListHolder holder, final int i) {
        // Items are fetched by index within bgResType, so indexes match getCount(bgResType).
        BgImageRes res = (BgImageRes) bgImageManager.getRes(i, bgResType);
        holder.icon.setImageBitmap(res.getIconBitmap());

        // Colour items show showName; every other type shows the resource name.
        if(res.getBgType() == BgResType.COLOR){
            holder.name.setText(res.getShowName());
        }else{
            holder.name.setText(res.getName());
        }

        if(i == selectpos){
            holder.name.setTextColor(Color.WHITE);
            holder.mask.setVisibility(View.VISIBLE);
            // Among COLOR items only, the one at index 2 uses the white mask shape instead of the
            // normal one.
            if(selectpos == 2 && bgResType == BgResType.COLOR){
                holder.mask.setBackgroundResource(R.drawable.icon_collage_mask_shape_white);
            }else {
                holder.mask.setBackgroundResource(R.drawable.icon_collage_mask_shape);
            }
        }else{
            holder.mask.setVisibility(View.INVISIBLE);
            holder.name.setTextColor(Color.parseColor("#4dffffff"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    // Passes null parent and view and id 0. Receivers must rely on the position
                    // alone, as ImageItemClickListener does.
                    itemClickListener.onItemClick(null ,null, i, 0);
                    // The highlight moves only when a listener is set, after it has been notified.
                    selectItem(i);
                }
            }
        });

        if(SysConfig.isMinScreen()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.name.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebinds the new and previous items. Passing -1 clears the stored selection without any
     * rebind.
     */
    public void selectItem(int position) {
        int pre = selectpos;
        selectpos = position;
        if(position != -1){
            notifyItemChanged(position);
            notifyItemChanged(pre);
        }
    }


    /**
     * Stores the index without a rebind; it shows on the next bind of that item.
     */
    public void setSelectPos(int position) {
        this.selectpos = position;
    }

    @Override
    public void onViewRecycled(@NonNull BgListHolder holder) {
        // Frees the icon bitmap when a view scrolls out; onBindViewHolder sets a new one from the
        // resource.
        BitmapUtil.RecycleImageView(holder.icon);
    }

    @Override
    public int getItemCount() {
        return bgImageManager.getCount(bgResType);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Recycles the icon bitmap of every holder ever created; BgClassIconListAdapter calls this
     * when its row collapses.
     */
    public void dispose(){
        for (BgListHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
    }

    public class BgListHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View mask;
        public TextView name;

        public BgListHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.bg_icon_image);
            mask = view.findViewById(R.id.bg_icon_image_mask);
            name = view.findViewById(R.id.bg_itme_name);
        }

    }


}
