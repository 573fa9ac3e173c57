/*
 * Sets out the contract for collage cells and dividers: a name for identity, a location rectangle,
 * signed per-edge moves, registration of neighbours on each side, hit testing and a distance
 * measure between layouts.
 */
package renrenex.prinetro.lib.collage.core;

import android.graphics.RectF;

public interface LayoutBase {
	
	void setName(String name);
	String getName();
	
	void setLocationRect(RectF rect);
	
	void getLocationRect(RectF rect);
	
	void changeTopMobile(float top);
	
	void changeLeftMobile(float left);
	
	void changeRightMobile(float right);
	
	void changeBottomMobile(float bottom);

	void addLeftLayout(LayoutBase base);
	
	void addTopLayout(LayoutBase base);
	
	void addRightLayout(LayoutBase base);
	
	void addBottomLayout(LayoutBase base);
	
	boolean contains(float x, float y);
	
	float centreDistance(LayoutBase base);
}
