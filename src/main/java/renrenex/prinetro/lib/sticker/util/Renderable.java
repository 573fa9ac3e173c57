package renrenex.prinetro.lib.sticker.util;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Something the sticker renderer draws: the background, a sticker or the transform panel.
 */
public abstract class Renderable {
	public boolean isVisible = true;

	public abstract void draw(Canvas canvas);

	/**
	 * Returns false, so by default a renderable takes no touches.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
