/*
 * Shows a vertical list of background categories; each row has an icon, a name and a nested
 * horizontal list that is visible only while that row is "opened". Tapping a category icon toggles
 * `opened` and rebinds the old and new rows. onBindViewHolder builds a new child adapter for the
 * row: a blur adapter at position 3, an image adapter at other positions from 2 up, and none at 0
 * or 1. bind shows the child list only for the opened row. Child item taps go out through
 * OnItemClickListener and are stored in selectPos/selectedOpened, so reopening that category
 * highlights the same item.
 */
package renrenex.prinetro.photoeditor.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.photoeditor.resource.BgClassManager;
import renrenex.prinetro.photoeditor.resource.BgColorImageRes;
import renrenex.prinetro.photoeditor.resource.BgImageManager;
import renrenex.prinetro.photoeditor.resource.BgImageRes;
import renrenex.prinetro.photoeditor.resource.BgResType;
import renrenex.prinetro.photoeditor.view.CollageOperationView;

public class BgClassIconListAdapter extends RecyclerView.Adapter<BgClassIconListAdapter.Holder>{
    public Context mContext;
    private LayoutPuzzle puzzle;

    private List<Holder> holders;
    public OnItemClickListener listener;
    public BgClassManager manager;

    /**
     * Position of the expanded category row, or -1 when every row is collapsed.
     */
    public int opened = -1;
    private CollageOperationView.CollageLoadingListener loadingListener;

    //bg的选中位置
    public int selectPos = -1;
    //bg的选中class的位置
    public int selectedOpened = -1;

    public BgClassIconListAdapter(Context context, LayoutPuzzle layoutPuzzle) {
        this.mContext = context;
        this.puzzle = layoutPuzzle;
        holders = new ArrayList<>();
        // Shared category source: getCount sets the row count and getRes(position) supplies each
        // row's icon, name and BgResType.
        manager = BgClassManager.getInstance(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder is kept in holders, which only grows as rows are created; dispose empties it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bg_class_item, null,true);
        Holder holder = new Holder(view);
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        if(holder instanceof Holder){
            // Every category resource is cast to BgImageRes, so getRes must return that type for
            // each position.
            BgImageRes bgImageRes = (BgImageRes) manager.getRes(position);
            holder.icon.setImageResource(bgImageRes.getIconID());
            holder.name.setText(bgImageRes.getName());

            RecyclerView.Adapter adapter = null;
            // Example: position 3 gets a blur adapter over the puzzle's image layouts, position 5
            // gets an image adapter for its own BgResType, and positions 0 and 1 get none. A new
            // child adapter is built on every bind.
            switch (position) {
                case 0:
                    holder.bind(null , position);
                    break;
                case 1:
                    holder.bind(null , position);
                    break;
                case 3:
                    //模糊
                    adapter = new BgImageBlurListAdapter(mContext, puzzle.getImageLayouts(), null);
                    holder.bind(adapter , position);
                    break;
                default:
                    // The category's BgResType selects which group of BgImageManager resources the
                    // child list shows.
                    adapter = new BgImageListAdapter(mContext, bgImageRes.getBgType());
                    holder.bind(adapter , position);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return manager.getCount();
    }

    /**
     * Empties only the holder list; child adapters attached to those holders are not disposed
     * here.
     */
    public void dispose(){
        holders.clear();
    }

    /**
     * Marks one category as both expanded and owning the current selection, so its next bind
     * pushes selectPos into the child adapter. Nothing is rebound here.
     */
    public void updateClass(int opened) {
        this.selectedOpened = opened;
        this.opened = selectedOpened;
    }

    /**
     * Stores the selected child index. bind applies it only when selectedOpened equals opened.
     */
    public void updateIcon(int position) {
        this.selectPos = position;
    }


    public class Holder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView name;

        private RecyclerView recyclerView;

        public Holder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.item_image);
            name = view.findViewById(R.id.item_name);

            // The nested list and its horizontal layout manager are set up once per holder;
            // adapters are swapped in later by bind.
            recyclerView = view.findViewById(R.id.item_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle. Example: opened=2 and row 5 is tapped, so pre=2, opened=5, and rows
                    // 2 and 5 are rebound, collapsing 2 and expanding 5. Tapping row 5 again sets
                    // opened to -1 and rebinds only row 5.
                    if(opened == getAdapterPosition()){
                        opened = -1;
                        notifyItemChanged(getAdapterPosition());
                    }else {
                        int pre = opened;
                        opened = getAdapterPosition();
                        notifyItemChanged(pre);
                        notifyItemChanged(opened);
                    }

                    //点击第一张个图标，发送消息。
                    if((getAdapterPosition() == 0) && (listener != null)){
                        // Row 0 has no child list and reports a freshly built white COLOR resource
                        // at once.
                        listener.clickClassItem(initAssetItem("white", "white", Color.WHITE, BgResType.COLOR), getAdapterPosition());
                    }

                    if((getAdapterPosition() == 1) && (listener != null)){
                        // Row 1 has no child list either and reports a null resource.
                        listener.clickClassItem(null, getAdapterPosition());
                    }

                    //滚动
                    if(listener != null){
                        // Runs on every icon tap, including taps that collapse the row.
                        listener.scrollTo(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Attaches the child adapter only when this row is opened; otherwise it hides the list and
         * disposes the adapter. The current selection is pushed into the adapter before it is
         * attached, but only if selectedOpened matches. Disposing the image adapter recycles its
         * holder bitmaps, and disposing the blur adapter also deletes its cached JPEGs. A null
         * adapter (rows 0 and 1) just hides the list.
         */
        public void bind(RecyclerView.Adapter adapter , int position){
            if(adapter != null){
                if(position == opened){
                    recyclerView.setVisibility(View.VISIBLE);
                    if(selectedOpened == opened){
                        if(adapter instanceof BgImageListAdapter){
                            ((BgImageListAdapter)adapter).selectItem(selectPos);
                        }else if(adapter instanceof BgImageBlurListAdapter){
                            ((BgImageBlurListAdapter)adapter).setSelectpos(selectPos);
                        }
                    }
                }else {
                    recyclerView.setVisibility(View.GONE);
                    if(adapter instanceof BgImageBlurListAdapter){
                        ((BgImageBlurListAdapter)adapter).dispose();
                    }else if(adapter instanceof BgImageListAdapter){
                        ((BgImageListAdapter)adapter).dispose();
                    }
                    // Nulling the local makes setAdapter detach any earlier child adapter and
                    // makes the listener wiring below skip this row.
                    adapter = null;
                }

                recyclerView.setAdapter(adapter);

                if(adapter instanceof BgImageBlurListAdapter){
                    ((BgImageBlurListAdapter)adapter).setClickBlurListener(new BlurItemClickListener());
                }else if(adapter instanceof BgImageListAdapter){
                    ((BgImageListAdapter)adapter).setItemClickListener(new ImageItemClickListener());
                }
            }else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Forwards the chosen photo URI and records the index under the currently opened category.
         */
        class BlurItemClickListener implements BgImageBlurListAdapter.ClickBlurListener {

            @Override
            public void onClickItem(Uri uri, int position) {
                if(listener != null){
                    listener.clickItem(uri, position);
                }
                selectPos = position;
                // Ties selectPos to this category, so another category's list does not highlight
                // the same index.
                selectedOpened = opened;
            }

        }

        class ImageItemClickListener implements AdapterView.OnItemClickListener{

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local singleton shadows the outer `manager` field, so the category manager
                // is reached through BgClassIconListAdapter.this below.
                BgImageManager manager = BgImageManager
                        .getInstance(mContext);
                // Looks up this row's category type, then the item at `position` within that type.
                // BgImageListAdapter passes null parent/view and id 0, so only position is used.
                WBRes res = manager.getRes(position,((BgImageRes)BgClassIconListAdapter.this.manager.getRes(getAdapterPosition())).getBgType());

                if(BgClassIconListAdapter.this.listener != null){
                    BgClassIconListAdapter.this.listener.clickItem(res, position);
                }
                selectPos = position;
                selectedOpened = opened;
            }

        }
    }

    /**
     * 设置回调接口
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 设置条目点击监听接口
     */
    public interface OnItemClickListener{
        /**
         * 如果有回调，处理点击事件
         */
        public void clickItem(WBRes res, int position);

        /**
         * Sent from category icon taps on rows 0 and 1; res is null for row 1.
         */
        public void clickClassItem(WBRes res, int position);
        /**
         * Receives the tapped category row after every icon tap.
         */
        public void scrollTo(int position);
        /**
         * Sent when a blurred-photo item is chosen, with the photo's source URI.
         */
        public void clickItem(Uri uri, int position);
    }

    public void setLoadingListener(CollageOperationView.CollageLoadingListener listener){
        this.loadingListener = listener;
    }

    /**
     * Builds a colour resource in which imgName becomes the internal name and showName the
     * displayed label.
     */
    public BgImageRes initAssetItem(String imgName, String showName, int color) {
        BgImageRes mAssetImageRes = new BgColorImageRes();
        mAssetImageRes.setContext(mContext);
        mAssetImageRes.setName(imgName);
        ((BgColorImageRes)mAssetImageRes).setColor(color);
        mAssetImageRes.setShowName(showName);

        return mAssetImageRes;
    }

    /**
     * Same as the three-argument form, then sets the type; row 0 uses it with BgResType.COLOR.
     */
    public BgImageRes initAssetItem(String imgName, String showName, int color, BgResType bgType) {
        BgImageRes mAssetImageRes = this.initAssetItem(imgName, showName, color);
        mAssetImageRes.setBgType(bgType);
        return mAssetImageRes;
    }
}
