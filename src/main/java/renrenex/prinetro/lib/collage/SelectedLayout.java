/*
 * Draws a blue selection frame around one collage cell and keeps four pull buttons centred on the
 * cell's edges. setLocationRect stores the cell's rectangle in locationRect and a padded copy in
 * showRect. showRect sets this view's RelativeLayout margins and size. The changeXMobile calls
 * then move one edge of both rectangles by a delta and resize the view to match. setShowButton
 * shows only the buttons whose edge borders a control line of the given puzzle. setLocationRect
 * has to run before setSelectedImageLayout, setPaddingLayout and the edge moves, because they all
 * read locationRect or showRect.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import renrenex.prinetro.lib.collage.core.HorizontalControlLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LayoutBase;
import renrenex.prinetro.lib.collage.core.LinePathImageLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

/**
 * SelectedLayout.java
 * Description:临时的布局片控制视图
 */
public class SelectedLayout extends View implements LayoutBase {

	/**
	 * The cell being outlined. onDraw picks a path outline or a rectangle outline by its type, and
	 * setShowButton looks it up in the control lines.
	 */
	private ImageLayout imageLayout;
	/**
	 * locationRect is the cell's own rectangle, used for button positions and the path outline.
	 * showRect is this view's frame, which can differ from it by paddingLayout on each side.
	 */
	private RectF showRect;
	private RectF locationRect;
	Context c;

	private PullButtonView topPullBtn;
	private PullButtonView bottomPullBtn;
	private PullButtonView leftPullBtn;
	private PullButtonView rightPullBtn;
	private ViewGroup pullBtnFather;

	private Paint paint = new Paint();
	/**
	 * Outline stroke width in pixels. onDraw insets its drawing by half of it so the stroke stays
	 * inside the view.
	 */
	private int profileWidth;

	private float paddingLayout;
	private LayoutPuzzle layoutPuzzle;

	public SelectedLayout(Context context) {
		super(context);
		c = context;
		profileWidth = ScreenInfoUtil.dip2px(context, 2.25f);
		paint.setColor(Color.parseColor("#4285F4"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(profileWidth);
	}

	/**
	 * The pull buttons are made on first use, since their size needs the CollageConfig singleton,
	 * which the editor creates after this view.
	 */
	private void createPullBtns() {
		if (topPullBtn != null)
			return;
		topPullBtn = new PullButtonView(c);
		bottomPullBtn = new PullButtonView(c);
		leftPullBtn = new PullButtonView(c);
		rightPullBtn = new PullButtonView(c);
	}

	public void setBtnFather(ViewGroup pullBtnFather) {
		this.pullBtnFather = pullBtnFather;
		// This method attaches the pull buttons to the parent, so it may be called only once.
		createPullBtns();
		pullBtnFather.addView(topPullBtn);
		pullBtnFather.addView(bottomPullBtn);
		pullBtnFather.addView(leftPullBtn);
		pullBtnFather.addView(rightPullBtn);
	}

	public void setShowButton(LayoutPuzzle layoutPuzzle){
		createPullBtns();
		int topButtonMark = 0;
		int bottomButtonMark = 0;
		// A cell in a horizontal line's top list lies above that line, so its bottom edge can be
		// dragged. A match in getTopLayouts therefore sets the bottom mark.
		for (HorizontalControlLayout horizontalControlLayout : layoutPuzzle.getHorControls()) {
			if (horizontalControlLayout.getTopLayouts().indexOf(imageLayout) != -1) {
				bottomButtonMark = 1;
			}

			if (horizontalControlLayout.getBottomLayouts().indexOf(imageLayout) != -1) {
				topButtonMark = 1;
			}
		}

		int rightButtonMark = 0;
		int leftButtonMark = 0;
		// The same holds for vertical lines: a cell on a line's left side gets the right button.
		for (VerticalControlLayout verticalControlLayout : layoutPuzzle.getVerControls()) {
			if (verticalControlLayout.getLeftLayouts().indexOf(imageLayout) != -1) {
				rightButtonMark = 1;
			}
			if (verticalControlLayout.getRightLayouts().indexOf(imageLayout) != -1) {
				leftButtonMark = 1;
			}
		}

		//根据相邻的控制线决定各拉动按钮是否显示
		topPullBtn.setVisibility((topButtonMark != 0) ? View.VISIBLE:View.INVISIBLE);
		bottomPullBtn.setVisibility((bottomButtonMark != 0) ? View.VISIBLE:View.INVISIBLE);
		leftPullBtn.setVisibility((leftButtonMark != 0) ? View.VISIBLE:View.INVISIBLE);
		rightPullBtn.setVisibility((rightButtonMark != 0) ? View.VISIBLE:View.INVISIBLE);
	}

	/**
	 * Reads locationRect, so setLocationRect must have run first. The frame is reset to the
	 * unpadded rectangle, and requestLayout applies the new params.
	 */
	public void setSelectedImageLayout(ImageLayout imagelayout) {
		this.imageLayout = imagelayout;
		showRect = new RectF();
		showRect.left = locationRect.left;
		showRect.right = locationRect.right;
		showRect.top = locationRect.top;
		showRect.bottom = locationRect.bottom;
		createViewLocation();
		this.requestLayout();
	}

	public ImageLayout getSelectedImageLayout() {
		return imageLayout;
	}

	public void setLayoutPuzzle(LayoutPuzzle layoutPuzzle) {
		this.layoutPuzzle = layoutPuzzle;
	}

	private void disableHardwareRendering(View view) {
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}


	/**
	 * 设置在屏幕上的位置
	 * 
	 * @param rectF
	 */
	@Override
	public void setLocationRect(RectF rectF) {
		this.locationRect = new RectF(rectF);
		// With padding p the frame grows outward by p on each side: rect (10,10,110,60) with p=2
		// gives showRect (8,8,112,62).
		showRect = new RectF();
		showRect.left = this.locationRect.left - this.paddingLayout;
		showRect.right = this.locationRect.right + this.paddingLayout;
		showRect.top = this.locationRect.top - this.paddingLayout;
		showRect.bottom = this.locationRect.bottom + this.paddingLayout;

		createViewLocation();
		// Buttons follow locationRect, not the padded frame.
		changePullBtns();
	}

	@Override
	public void getLocationRect(RectF outRect) {
		outRect.set(locationRect);
	}

	/**
	 * 仅移动顶部的位置,相对于LAYOUT基础控件
	 * 
	 * @param f
	 */
	@Override
	public void changeTopMobile(float f) {
		// Only the top edge moves, so both the top margin and the height change: top 50 with f=10
		// gives top 60 and a height 10 smaller. The params object is edited in place.
		this.locationRect.top += f;
		this.showRect.top += f;
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams();
		lp.topMargin = (int) showRect.top;
		// The +1 covers the fraction lost by the int cast, so a height of 100.4 becomes 101.
		lp.height = (int) (this.showRect.height() + 1);
		changePullBtns();
	}

	/**
	 * 相对于基础控件仅移动左侧区域
	 * 
	 * @param f
	 */
	@Override
	public void changeLeftMobile(float f) {
		this.locationRect.left += f;
		this.showRect.left += f;
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams();
		// When the left edge moves, the margin follows it and the width absorbs the change.
		lp.leftMargin = (int) showRect.left;
		lp.width = (int) (this.showRect.width() + 1);
		changePullBtns();
	}

	/**
	 * 仅移动右侧区域
	 * 
	 * @param f
	 */
	@Override
	public void changeRightMobile(float f) {
		this.locationRect.right += f;
		this.showRect.right += f;
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams();
		// A right-edge move changes only the width. The left margin stays put.
		lp.width = (int) (this.showRect.width() + 1);
		changePullBtns();
	}

	/**
	 * 仅移动底部区域
	 * 
	 * @param f
	 */
	@Override
	public void changeBottomMobile(float f) {
		this.locationRect.bottom += f;
		this.showRect.bottom += f;
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams();
		lp.height = (int) (this.showRect.height() + 1);
		changePullBtns();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// A line-path cell is outlined along its own path rather than its bounds.
		if (imageLayout instanceof LinePathImageLayout) {
			// Switches this view to a software layer before drawing the path.
			disableHardwareRendering(this);
			paint.setStyle(Paint.Style.STROKE);
			LinePathImageLayout linePathImageLayout = (LinePathImageLayout) imageLayout;
			Path path = new Path();
			path.addPath(linePathImageLayout.getPath());
			Matrix m = new Matrix();
			// Shrinks the path by one stroke width and shifts it by half a stroke, so the stroke
			// stays inside. Width 200 with profileWidth 6 gives scale 0.97 and a path from 3 to
			// 197. profileWidth / 2 is integer division, so a width of 7 shifts by 3.
			m.setScale((locationRect.width() - profileWidth) / locationRect.width(),
					(locationRect.height() - profileWidth) / locationRect.height());
			m.postTranslate(profileWidth / 2, profileWidth / 2);
			path.transform(m);
			canvas.drawPath(path, paint);
		} else if (locationRect != null) {
			// Plain cells get a rectangle inset by half the stroke within showRect's size. With no
			// cell set, instanceof is false and this branch draws once locationRect exists.
			canvas.drawRect(new RectF(profileWidth / 2, profileWidth / 2, showRect.width() - profileWidth / 2,
					showRect.height() - profileWidth / 2), paint);
		}
	}

	public void setPaddingLayout(float paddingLayout) {
		this.paddingLayout = paddingLayout;
		// Unlike setLocationRect, this moves each side inward by the padding. It needs
		// locationRect, showRect and layout params to exist already.
		showRect.left = this.locationRect.left + this.paddingLayout;
		showRect.right = this.locationRect.right - this.paddingLayout;
		showRect.top = this.locationRect.top + this.paddingLayout;
		showRect.bottom = this.locationRect.bottom - this.paddingLayout;
		changeViewLocation();
	}

	/**
	 * Stub LayoutBase members: this view has no neighbours or name, and contains always reports no
	 * hit.
	 */
	@Override
	public float centreDistance(LayoutBase layout) {
		return 0;
	}

	@Override
	public void addRightLayout(LayoutBase layout) {

	}

	@Override
	public void addLeftLayout(LayoutBase layout) {

	}

	@Override
	public void addTopLayout(LayoutBase layout) {

	}

	@Override
	public void addBottomLayout(LayoutBase layout) {

	}

	@Override
	public void setName(String name) {

	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public boolean contains(float px, float py) {
		return false;
	}

	private void changeViewLocation() {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) this
				.getLayoutParams();
		// Adding 0.5 before the cast rounds to the nearest pixel: 10.6 gives 11, and 10.4 gives
		// 10.
		lp.leftMargin = (int) (showRect.left + 0.5f);
		lp.topMargin = (int) (showRect.top + 0.5f);
		lp.width = (int) (this.showRect.width() + 0.5f);
		lp.height = (int) (this.showRect.height() + 0.5f);
	}

	private void createViewLocation() {
		// Builds fresh params. The truncated constructor sizes are replaced by the rounded values
		// set below.
		android.widget.RelativeLayout.LayoutParams layoutParamsBase = new android.widget.RelativeLayout.LayoutParams(
				(int) showRect.width(), (int) showRect.height());
		layoutParamsBase.leftMargin = (int) (showRect.left + 0.5f);
		layoutParamsBase.topMargin = (int) (showRect.top + 0.5f);
		layoutParamsBase.width = (int) (this.showRect.width() + 0.5f);
		layoutParamsBase.height = (int) (this.showRect.height() + 0.5f);
		setLayoutParams(layoutParamsBase);
	}

	/**
	 * 当移动过的时候才会接自己的位置调整pullbtn
	 */
	private void changePullBtns() {
		// Null checks cover calls made before the buttons exist. Each button is centred on one
		// locationRect edge: for (0,0,200,100) the top button sits at (100,0) and the right one at
		// (200,50).
		if (topPullBtn != null)
			topPullBtn.setCentreLocation(locationRect.left + locationRect.width() / 2, locationRect.top);
		if (bottomPullBtn != null)
			bottomPullBtn.setCentreLocation(locationRect.left + locationRect.width() / 2, locationRect.bottom);
		if (leftPullBtn != null)
			leftPullBtn.setCentreLocation(locationRect.left, locationRect.top + locationRect.height() / 2);
		if (rightPullBtn != null)
			rightPullBtn.setCentreLocation(locationRect.right, locationRect.top + locationRect.height() / 2);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

}
