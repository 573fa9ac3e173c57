package renrenex.prinetro.multiple;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a horizontal list: each item gets the space above, below and after it, and
 * the first spanCount items also before it, so every gap is the same width.
 */
public class SpacesItemDecorationLinear extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public SpacesItemDecorationLinear(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Later items rely on the previous item's right space for their left gap. A view without
        // an adapter position (-1) counts as one of the first.
        outRect.set(position < spanCount ? space : 0, space, space, space);
    }
}
