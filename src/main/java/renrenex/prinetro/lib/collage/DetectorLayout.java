package renrenex.prinetro.lib.collage;

import android.graphics.RectF;

import renrenex.prinetro.lib.collage.core.LayoutBase;

/**
 * A LayoutBase that only keeps a rectangle. The set and get methods copy it in and out, and the
 * change methods shift one edge by the given amount. Linking neighbour layouts and naming do
 * nothing, centreDistance returns 0 and contains returns false.
 */
public class DetectorLayout implements LayoutBase{
	private RectF locationRect=new RectF();
	
	@Override
	public void addBottomLayout(LayoutBase lo) {
		
	}

	@Override
	public void addLeftLayout(LayoutBase lo) {
		
	}

	@Override
	public void addRightLayout(LayoutBase lo) {
		
	}

	@Override
	public void addTopLayout(LayoutBase lo) {
		
	}

	@Override
	public void setLocationRect(RectF s) {
		// Copies the values, so later changes to s do not affect this layout.
		locationRect.set(s);
		
	}

	@Override
	public void getLocationRect(RectF s) {
		s.set(locationRect);
		
	}

	@Override
	public void changeTopMobile(float s) {
		// A positive s moves the top edge down, which shrinks the height by s.
		locationRect.top+=s;
		
	}

	@Override
	public void changeLeftMobile(float s) {
		locationRect.left+=s;
		
	}

	@Override
	public void changeRightMobile(float s) {
		locationRect.right+=s;
		
	}

	@Override
	public void changeBottomMobile(float s) {
		locationRect.bottom+=s;
		
	}

	@Override
	public float centreDistance(LayoutBase l) {
		
		return 0;
	}

	@Override
	public boolean contains(float x, float y) {
		return false;
	}

	@Override
	public void setName(String name) {
		
	}

	@Override
	public String getName() {
		return null;
	}
	
	/**
	 * 获取布局的宽度
	 * @return
	 */
	public float getWidth(){
		return locationRect.width();
	}
	/**
	 * 获得布局的高度
	 * @return
	 */
	public float getHeight(){
		return locationRect.height();
	}

}
