/*
 * Horizontal strip of background icons: a RecyclerView driven by a BgClassIconListAdapter built
 * from the LayoutPuzzle given to the constructor. Every public method forwards to that adapter or
 * to the recycler view. The null checks turn the adapter calls into no-ops once dispose has
 * dropped the adapter.
 */
package renrenex.prinetro.photoeditor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.photoeditor.view.CollageOperationView;
import renrenex.prinetro.photoeditor.widget.adapters.BgClassIconListAdapter;

/**
 *
 * @Description  背景图片icon列表
 */
public class BgImageListView extends FrameLayout {
    private RecyclerView recyclerView;
    private LayoutPuzzle puzzle;
    private BgClassIconListAdapter adapter;

    public BgImageListView(Context context, LayoutPuzzle puzzle) {
        super(context);
        // Must be assigned before iniView runs, because the adapter is created there from this
        // puzzle.
        this.puzzle = puzzle;
        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bg_image_list,this,true);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getContext(), LinearLayoutManager.HORIZONTAL,false));

        adapter = new BgClassIconListAdapter(getContext(),puzzle);
        recyclerView.setAdapter(adapter);
        // Change and move animations of items take 300 ms each.
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
    }


    public void scrollToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }
    //设置条目点击监听器
    public void setOnItemClickListener(BgClassIconListAdapter.OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }


    //加载监听器
    public void setLoadingListener(CollageOperationView.CollageLoadingListener listener) {
        if (adapter != null) {
            adapter.setLoadingListener(listener);
        }
    }

    //设置选中的类别
    public void setClassSelect(int pos) {
        // Forwards the position to the adapter's updateClass; setSelectRes below uses updateIcon
        // instead.
        if (adapter != null)
            adapter.updateClass(pos);
    }

    public void setSelectRes(int pos) {
        if (adapter != null)
            adapter.updateIcon(pos);
    }

    //清除数据
    public void dispose() {
        if (adapter != null) {
            // Listeners are detached before the adapter's own dispose runs; once the field is
            // null, every forwarding method above skips its call, and a second dispose does
            // nothing.
            adapter.setLoadingListener(null);
            adapter.setOnItemClickListener(null);
            adapter.dispose();
            adapter = null;
        }
    }

}
