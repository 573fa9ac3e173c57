/*
 * Contract for a shadow: give it depth parameters and bounds, then draw it onto a canvas.
 */
package renrenex.prinetro.photoeditor.shadow;

import android.graphics.Canvas;

public interface Shadow {
    public void onDraw(Canvas canvas);
    public void setParameter(ZDepthParam param, int left, int top, int right, int bottom);
}
