package renrenex.prinetro.multiple;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space on every side of each cell of the picker's grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own space, so inner gaps are twice the outer edge. A
        // space of 4 gives 8 between cells and 4 at the grid's border.
        outRect.set(space, space, space, space);
    }
}
