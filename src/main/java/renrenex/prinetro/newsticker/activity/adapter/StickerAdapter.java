/*
 * Backs a grid of sticker icons for one sticker type, reading count and items from a
 * StickerAssetsManager that notifyStickerType rebuilds when a type is chosen. Each cell shows a
 * selection mark from clickFlag at [stickerIndex][position]. In delete mode, each cell also shows
 * a delete button that passes its sticker to OnItemDeleteListener and clears that cell's mark.
 * setSelected toggles a mark and moves stickerIndex to that row, so marks for several type rows
 * are kept side by side. Each inflated cell's holder is kept so dispose can recycle all icon
 * bitmaps.
 */
package renrenex.prinetro.newsticker.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.newsticker.resources.manager.StickerAssetsManager;
import renrenex.prinetro.newsticker.resources.res.StickerRes;
import renrenex.prinetro.newsticker.type.StickerTypeEnum;
import renrenex.prinetro.newsticker.util.StickerHistory;

public class StickerAdapter extends ArrayAdapter<StickerRes>{

    private Context mContext;
    /**
     * Holder of the cell most recently bound by getView; it is reassigned on every call.
     */
    private ViewHolder holder;
    private List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private StickerTypeEnum typeEnum;
    private StickerAssetsManager stickerAssetsManager;
    private boolean isShowDelete;
    /**
     * Selection marks indexed by type row (stickerIndex) and then item position; initSelected
     * sizes it 25 by 150, so a row of 25 or more or a position of 150 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean clickFlag[][];
    /**
     * Row of clickFlag used for the current type: 1 when a history row exists at construction,
     * otherwise 0, later changed by setSelected or notifyStickerType.
     */
    public int stickerIndex;

    public StickerAdapter(Context context, StickerTypeEnum typeEnum) {
        super(context, 0);
        mContext = context;
        this.typeEnum = typeEnum;

        // 如果有自己下过的贴纸，就要加多一行
        if (StickerHistory.getInstance(mContext).getStickerResHistory().size() > 0) {
            // 多了一个贴纸历史行
            stickerIndex = 1;
        } else {
            stickerIndex = 0;
        }

        // Creates stickerAssetsManager, which getCount and getView read, before the grid asks for
        // items; initSelected then allocates clickFlag before any cell is bound.
        notifyStickerType(stickerIndex, this.typeEnum);
        initSelected();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_grid_item, null, true);
            // One holder per inflated view, kept in its tag, so holders stays as small as the
            // grid's views and dispose visits each once.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A reused cell still holds the previous icon, so its bitmap is recycled before the new
        // one is set.
        BitmapUtil.RecycleImageView(holder.item);
        final StickerRes stickerRes = (StickerRes) stickerAssetsManager.getRes(position);

        holder.item.setImageBitmap(stickerRes.getIconBitmap());

        // 若处于编辑模式
        if (isShowDelete) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemDelete(stickerRes);
                        // Uses the position captured when the cell was bound and stickerIndex as
                        // it is at click time; the grid is not redrawn here.
                        if (clickFlag[stickerIndex][position]) {
                            clickFlag[stickerIndex][position] = false;
                        }
                    }
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the mark's layout space while it is hidden.
        if (clickFlag[stickerIndex][position]) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return stickerAssetsManager.getCount();
    }

    @Override
    public StickerRes getItem(int position) {
        return (StickerRes) stickerAssetsManager.getRes(position);
    }

    public void dispose() {
        for (ViewHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.item);
        }
    }

    private void initSelected() {
        clickFlag = new boolean[25][150];
        for (int i = 0; i < 25; i++) {
            for (int j = 0; j < 150; j++) {
                clickFlag[i][j] = false;
            }
        }
    }

    public void setSelected(int index, int pos) {
        // index为负值，默认为不选择任何item
        // 删除模式不能选择
        if (index >= 0 && !isShowDelete) {
            // Toggles, so a second call on the same cell unselects it; for example setSelected(1,
            // 3) twice leaves clickFlag[1][3] false and stickerIndex at 1.
            clickFlag[index][pos] = !clickFlag[index][pos];
            stickerIndex = index;
            notifyDataSetChanged();
        }
    }

    public void notifyStickerType(int index, StickerTypeEnum typeEnum) {
        if (index >= 0) {
            this.typeEnum = typeEnum;
            if (stickerIndex != index) {
                stickerIndex = index;
            }
            // A new manager is built on each call with index zero or more, even for the same type;
            // a negative index leaves type, row and manager unchanged but the grid is still
            // refreshed.
            stickerAssetsManager = new StickerAssetsManager(mContext, typeEnum);
        }
        notifyDataSetChanged();
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        // Redrawing lets each cell show or hide its delete button and gain its click handler.
        isShowDelete = showDelete;
        notifyDataSetChanged();
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public OnItemDeleteListener listener;
    public interface OnItemDeleteListener{
        void itemDelete(StickerRes res);
    }

    class ViewHolder {
        public ImageView item;
        public ImageView selected;
        public ImageView delete;
        public ViewHolder (View view) {
            item = view.findViewById(R.id.item_icon);
            selected = view.findViewById(R.id.item_selected);
            delete = view.findViewById(R.id.item_delete);
        }
    }

    public StickerAssetsManager getStickerAssetsManager(){
        if(stickerAssetsManager !=null){
            return stickerAssetsManager;
        }
        return null;
    }
}
