/*
 * A FrameLayout kept square: measuring and size-change handling both use the width in place of the
 * height.
 */
package renrenex.prinetro.multiple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {

	public CustomSquareFrameLayout(Context context) {
		super(context);
	}

	public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Uses the width spec for both dimensions to keep the layout square
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The new width is also passed as the new height, so the superclass sees a square size.
		super.onSizeChanged(w, w, oldw, oldh);
	}
}
