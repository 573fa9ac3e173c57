/*
 * Draws frames onto a canvas and receives the new width and height when the size changes.
 */
package renrenex.prinetro.lib.sticker.util;

import android.graphics.Canvas;

public interface Renderer {
	void drawFrame(Canvas canvas);

	void sizeChanged(int w, int h);
}
