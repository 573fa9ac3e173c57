// Stand-in: replaces the media-picker library's vn.tungdx.mediapicker.widget.PickerImageView, which no registry
// serves. Only what MyPickerImageView uses: an ImageView that lets a subclass draw over itself.
package vn.tungdx.mediapicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PickerImageView extends ImageView {

    public PickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSelected(canvas);
    }

    // Drawn over the image; subclasses mark a selected picture here
    public void drawSelected(Canvas canvas) {
    }
}
