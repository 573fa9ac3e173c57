/*
 * Shows one page of stickers as a vertical grid filled by a StickerLayoutAdapter from the
 * StickerManager passed to initData, which must be called before the view is created. Item clicks
 * go through ItemClickForwarder to the fragment's listener, which is read at click time, so a
 * listener set after onCreateView still receives them. The adapter is released when the view is
 * destroyed.
 */
package renrenex.prinetro.newsticker.layout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.lib.resource.WBRes;
import renrenex.prinetro.newsticker.layout.adapter.StickerLayoutAdapter;
import renrenex.prinetro.newsticker.resources.manager.StickerManager;

public class StickerLayoutFragment extends Fragment {

    private RecyclerView stickerGrid;
    private StickerLayoutAdapter adapter;
    private StickerManager assetsManager;
    /**
     * Grid span count and the column count given to the adapter; initData sets it to 3.
     */
    private int column = 4;

    // column是item的列数，目前是写死的
    public void initData(StickerManager assetsManager, int column) {
        this.assetsManager = assetsManager;
        this.column = 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_sticker, null, true);
        stickerGrid = convertView.findViewById(R.id.sticker_content);
        stickerGrid.setLayoutManager(new GridLayoutManager(getContext(), column, RecyclerView.VERTICAL, false));
        adapter = new StickerLayoutAdapter(getContext(), column);
        // Passes whatever initData stored, so assetsManager is null if initData was not called
        // first.
        adapter.initData(assetsManager);
        adapter.setOnItemClickListener(new ItemClickForwarder());
        stickerGrid.setAdapter(adapter);
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dispose();
    }

    /**
     * A second call leaves the adapter alone, since it is nulled after its dispose.
     */
    public void dispose() {
        if (adapter != null) {
            adapter.dispose();
            adapter = null;
        }
        stickerGrid = null;
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener{
        void item(WBRes res, int index);
    }

    class ItemClickForwarder implements StickerLayoutAdapter.OnItemClickListener {

        @Override
        public void onItemClick(WBRes res, int index) {
            // Clicks are dropped while no listener is set.
            if (listener != null) {
                listener.item(res, index);
            }
        }
    }
}
