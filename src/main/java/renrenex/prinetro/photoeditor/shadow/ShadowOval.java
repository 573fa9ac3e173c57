/*
 * Draws an oval drop shadow from a ZDepthParam. setParameter stores the bounds and builds the two
 * black paints from the param's alphas and blur radii. onDraw paints the top oval and then the
 * bottom one, each shifted by its own offset. setParameter must run first; until then onDraw draws
 * nothing.
 */
package renrenex.prinetro.photoeditor.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The shadow of a circular cell: two blurred black ovals filling the given bounds, moved by their
 * offsets along both axes like ShadowPath's.
 */
public class ShadowOval implements Shadow {
    private ZDepthParam param;
    private RectF rect = new RectF();
    private RectF drawRect = new RectF();
    private Paint mTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void setParameter(ZDepthParam param, int left, int top, int right, int bottom) {
        this.param = param;
        rect.set(left, top, right, bottom);
        mTopPaint.setColor(Color.argb(param.mAlphaTopShadow, 0, 0, 0));
        // A radius of zero or less leaves the paint without a mask filter, because BlurMaskFilter
        // rejects radii that are not positive.
        mTopPaint.setMaskFilter(param.mBlurTopShadowPx > 0
                ? new BlurMaskFilter(param.mBlurTopShadowPx, BlurMaskFilter.Blur.NORMAL) : null);
        mBottomPaint.setColor(Color.argb(param.mAlphaBottomShadow, 0, 0, 0));
        mBottomPaint.setMaskFilter(param.mBlurBottomShadowPx > 0
                ? new BlurMaskFilter(param.mBlurBottomShadowPx, BlurMaskFilter.Blur.NORMAL) : null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (param == null)
            return;
        drawRect.set(rect);
        // The one offset value shifts both x and y, so 12 px moves the oval 12 px right and 12 px
        // down.
        drawRect.offset(param.mOffsetYTopShadowPx, param.mOffsetYTopShadowPx);
        canvas.drawOval(drawRect, mTopPaint);
        drawRect.set(rect);
        drawRect.offset(param.mOffsetYBottomShadowPx, param.mOffsetYBottomShadowPx);
        canvas.drawOval(drawRect, mBottomPaint);
    }
}
