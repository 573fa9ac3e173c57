package renrenex.prinetro.multiple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that reports the same size for its width and its height.
 */
public class CustomSquareImageView extends ImageView {

	public CustomSquareImageView(Context context) {
		super(context);
	}

	public CustomSquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Uses the width spec for both dimensions to keep the view square
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass pass runs the ImageView measurement before the square override.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
	}
}
