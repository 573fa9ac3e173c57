/*
 * A collage cell view that moves as a whole: each edge call shifts its RelativeLayout margins by
 * the delta's absolute value and keeps its size. It draws its own bitmap with the image matrix of
 * another ImageLayout set through setImageLayout, and it consumes every touch.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import renrenex.prinetro.lib.collage.core.ImageLayout;

public class SwitchLedsLayout extends ImageLayout {
	private ImageLayout imageLayout;

	public SwitchLedsLayout(Context context) {
		super(context, null);
	}

	/**
	 * Only this constructor sets FIT_XY.
	 */
	public SwitchLedsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public void changeTopMobile(float f) {
		// Direction comes from the method, not from the sign of f: changeTopMobile(5) and
		// changeTopMobile(-5) both raise the view by 5. The int cast drops fractions, so 2.7 moves
		// 2.
		RelativeLayout.LayoutParams layoutParamsBase = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParamsBase.topMargin -= (int) Math.abs(f);
		setLayoutParams(layoutParamsBase);
	}

	@Override
	public void changeLeftMobile(float f) {
		RelativeLayout.LayoutParams layoutParamsBase = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParamsBase.leftMargin -= (int) Math.abs(f);
		setLayoutParams(layoutParamsBase);
	}

	@Override
	public void changeRightMobile(float f) {
		RelativeLayout.LayoutParams layoutParamsBase = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParamsBase.leftMargin += (int) Math.abs(f);
		setLayoutParams(layoutParamsBase);
	}

	@Override
	public void changeBottomMobile(float f) {
		RelativeLayout.LayoutParams layoutParamsBase = (RelativeLayout.LayoutParams) getLayoutParams();
		layoutParamsBase.topMargin += (int) Math.abs(f);
		setLayoutParams(layoutParamsBase);
	}

	public ImageLayout getImageLayout() {
		return imageLayout;
	}

	public void setImageLayout(ImageLayout imageLayout) {
		this.imageLayout = imageLayout;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Once a bitmap exists, setImageLayout must have been called, since the matrix is read
		// from that layout.
		Bitmap bitmap = getmBitmap();
		if (bitmap != null && !bitmap.isRecycled() && canvas != null) {
			canvas.drawBitmap(bitmap, imageLayout.getImageMatrix(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so none reach views below.
		return true;
	}
}
