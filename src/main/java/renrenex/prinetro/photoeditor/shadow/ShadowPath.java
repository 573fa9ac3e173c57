/*
 * Draws a stored Path twice in black, once as a top shadow and once as a bottom shadow. Each
 * shadow has its own alpha, blur radius and diagonal offset, all taken from a ZDepthParam.
 * setParameter must run before onDraw; until then onDraw draws nothing. Every canvas translation
 * in onDraw is undone before it returns, so the caller's canvas state is unchanged.
 */
package renrenex.prinetro.photoeditor.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * 阴影处理类
 */
public class ShadowPath implements Shadow {
    /**
     * Origin of the path on the canvas, taken from the left and top arguments of setParameter.
     */
    protected PointF offsetPoint = new PointF();
    protected ZDepthParam param;
    protected Path path = new Path();
    /**
     * These ShapeDrawables serve only as holders of the two Paint objects used to draw the path.
     */
    private ShapeDrawable mBottomShadow = new ShapeDrawable(new RectShape());
    private ShapeDrawable mTopShadow = new ShapeDrawable(new RectShape());

    @Override
    public void setParameter(ZDepthParam param, int left, int top, int right, int bottom) {
        // The right and bottom arguments are not used here.
        this.param = param;
        offsetPoint.x = left;
        offsetPoint.y = top;
        // Zero RGB with the parameter's alpha gives a translucent black.
        mTopShadow.getPaint().setColor(Color.argb(param.mAlphaTopShadow, 0, 0, 0));
        // A blur filter is applied only for a positive radius; zero or negative clears any earlier
        // filter.
        if (0.0f < param.mBlurTopShadowPx)
            mTopShadow.getPaint().setMaskFilter(new BlurMaskFilter(
                    param.mBlurTopShadowPx, BlurMaskFilter.Blur.NORMAL));
        else
            mTopShadow.getPaint().setMaskFilter(null);
        mBottomShadow.getPaint().setColor(Color.argb(param.mAlphaBottomShadow, 0, 0, 0));
        if (0.0f < param.mBlurBottomShadowPx)
            mBottomShadow.getPaint().setMaskFilter(new BlurMaskFilter(
                    param.mBlurBottomShadowPx, BlurMaskFilter.Blur.NORMAL));
        else
            mBottomShadow.getPaint().setMaskFilter(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != param) {
            // Each translate is followed by its inverse, so the net change to the canvas is zero.
            canvas.translate(offsetPoint.x, offsetPoint.y);


            // The same Y offset value is used for both axes, so the shadow moves diagonally. For
            // example, 4 px shifts it 4 right and 4 down.
            canvas.translate(param.mOffsetYTopShadowPx,
                    param.mOffsetYTopShadowPx);
            canvas.drawPath(path, mTopShadow.getPaint());
            canvas.translate(-param.mOffsetYTopShadowPx,
                    -param.mOffsetYTopShadowPx);

            // The bottom shadow is drawn after the top one, so it paints over it where they
            // overlap.
            canvas.translate(param.mOffsetYBottomShadowPx,
                    param.mOffsetYBottomShadowPx);
            canvas.drawPath(path, mBottomShadow.getPaint());
            canvas.translate(-param.mOffsetYBottomShadowPx,
                    -param.mOffsetYBottomShadowPx);

            canvas.translate(-offsetPoint.x, -offsetPoint.y);
        }
    }

    /**
     * Stores the reference itself, so later edits to the caller's Path show up on the next draw.
     */
    public void setPath(Path path) {
        this.path = path;
    }
}
