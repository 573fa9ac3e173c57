/*
 * Optional layout drawing hooks: one for a view canvas, one for an output bitmap canvas.
 */
package renrenex.prinetro.lib.collage;

import android.graphics.Canvas;

/**
 * Layout类中包含的可选绘制方法
 */
public interface LayoutDrawInterface {

    void drawInView(Canvas canvas);

    void drawInBitmap(Canvas canvas, int outWidth, int outHeight, int viewWidth, int viewHeight);
}
