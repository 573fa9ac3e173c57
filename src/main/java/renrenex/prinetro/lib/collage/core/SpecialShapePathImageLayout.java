/*
 * Masks a collage cell with shape paths and uses Path boolean operations for rounding instead of
 * Regions. Every holder is fitted by the cell's shorter side and centred, whatever its gravity.
 * The result lands in drawPath, which SpecialPathMaskDrawExecutor draws and contains hit-tests.
 * Geometry, padding and round changes go to the base class first and then rebuild the path. On API
 * levels 11 to 20 the view is forced to a software layer at construction, padding change and round
 * change.
 */
package renrenex.prinetro.lib.collage.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.SpecialPathMaskDrawExecutor;

/**
 * Image layout masked by shape paths.
 */

public class SpecialShapePathImageLayout extends ImageLayout {
    protected List<ShapeMaskHolder> maskHolders;
    /**
     * Given to the draw executor at construction and only reset and refilled afterwards, so the
     * executor always sees the latest mask.
     */
    private Path drawPath;
    /**
     * Corner radius as a fraction of cell width; zero means no rounding.
     */
    private float layoutRound;

    public SpecialShapePathImageLayout(Context context) {
        super(context);
        maskHolders = new ArrayList<ShapeMaskHolder>();
        drawPath = new Path();
        this.setLayoutDraw(new SpecialPathMaskDrawExecutor(this, drawPath));
        disableHardwareRendering(this);
    }

    public SpecialShapePathImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskHolders = new ArrayList<ShapeMaskHolder>();
        drawPath = new Path();
        this.setLayoutDraw(new SpecialPathMaskDrawExecutor(this, drawPath));
        disableHardwareRendering(this);
    }

    @Override
    public void setLocationRect(RectF rect) {
        super.setLocationRect(rect);
        buildPath();
    }

    @Override
    public void changeTopMobile(float val) {
        super.changeTopMobile(val);
        buildPath();
    }

    @Override
    public void changeLeftMobile(float val) {
        super.changeLeftMobile(val);
        buildPath();
    }

    @Override
    public void changeRightMobile(float val) {
        super.changeRightMobile(val);
        buildPath();
    }

    @Override
    public void changeBottomMobile(float val) {
        super.changeBottomMobile(val);
        buildPath();
    }

    @Override
    public void setPaddingLayout(float paddingLayout) {
        super.setPaddingLayout(paddingLayout);
        buildPath();
        disableHardwareRendering(this);
        requestLayout();
    }

    @SuppressLint("NewApi")
    public void disableHardwareRendering(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Works in a frame whose origin is showRect's top-left. tempShowRect and drawRect both span
     * (0,0) to the cell size.
     */
    public void buildPath() {
        final RectF tempShowRect = new RectF();
        tempShowRect.set(showRect);

        final float showRectLeft = tempShowRect.left;
        final float showRectTop = tempShowRect.top;

        tempShowRect.top -= showRectTop;
        tempShowRect.bottom -= showRectTop;
        tempShowRect.left -= showRectLeft;
        tempShowRect.right -= showRectLeft;

        final RectF drawRect = new RectF(tempShowRect);

        drawPath.reset();

        for (ShapeMaskHolder maskHolder : maskHolders) {
            final Path tempPath = new Path(maskHolder.getShapePath());
            final RectF shapePathRectF = new RectF();
            tempPath.computeBounds(shapePathRectF, false);

            final Matrix mx = new Matrix();
            // Fits by the shorter side. For example, a 50x50 shape in a 200x100 cell uses 100/50 =
            // 2 and shifts right by (200-100)/2 = 50.
            if (showRect.width() < showRect.height()) {
                float sx = showRect.width() / shapePathRectF.width();
                mx.setScale(sx, sx);
                mx.postTranslate(0.0f, (showRect.height() - shapePathRectF.height() * sx) / 2);
            } else {
                float sx = showRect.height() / shapePathRectF.height();
                mx.setScale(sx, sx);
                mx.postTranslate((showRect.width() - shapePathRectF.width() * sx) / 2, 0.0f);
            }

            tempPath.transform(mx);
            tempPath.computeBounds(shapePathRectF, false);

            Path tempClipPath = new Path();
            // Rounding needs Path.op, available from KITKAT. Below it, or with zero rounding, the
            // fitted shape is added without a rounded clip.
            if (layoutRound != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                final float r = tempShowRect.width() * layoutRound;
                RectF tempShowRect2 = new RectF(showRect);
                tempShowRect2.left -= showRectLeft;
                tempShowRect2.top -= showRectTop;
                tempShowRect2.right -= showRectLeft;
                tempShowRect2.bottom -= showRectTop;
                tempClipPath.addRoundRect(tempShowRect2, r, r, Path.Direction.CCW);
                Path tempFitPath = new Path();
                // Keeps only the part of the shape inside the rounded cell rectangle, whose radius
                // is cell width times layoutRound.
                tempFitPath.op(tempPath, tempClipPath, Path.Op.INTERSECT);
                drawPath.addPath(tempFitPath);
            } else {
                drawPath.addPath(tempPath);
            }
        }

        // The full cell rectangle is added unless there is exactly one holder and its gravity is
        // CENTER.
        if (!(maskHolders.size() == 1 && maskHolders.get(0).getShapeGravity() == Gravity.CENTER)) {
            drawPath.addRect(drawRect, Path.Direction.CCW);
        }
        drawPath.close();
    }

    /**
     * The point must be inside locationRect. It is then shifted into the cell-local frame and
     * tested against drawPath's filled region, with coordinates truncated to ints.
     */
    @Override
    public boolean contains(float x, float y) {
        Region tempRegion = new Region();
        if (drawPath == null) {
            return false;
        }
        RectF tempRectF = new RectF();
        if (!locationRect.contains(x, y)) {
            return false;
        }
        x = x - locationRect.left;
        y = y - locationRect.top;

        drawPath.computeBounds(tempRectF, true);

        tempRegion.setPath(drawPath, new Region((int) tempRectF.left, (int) tempRectF.top, (int) tempRectF.right, (int) tempRectF.bottom));

        return tempRegion.contains((int) x, (int) y);
    }

    /**
     * Rebuilds the path with the new radius, redraws, and reapplies the software-layer setting.
     */
    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
        buildPath();
        invalidate();
        disableHardwareRendering(this);
    }

    /**
     * The holder takes effect only at the next buildPath call.
     */
    public void addMaskHolder(ShapeMaskHolder maskHolder) {
        maskHolders.add(maskHolder);
    }

    public Path getDrawPath() {
        return drawPath;
    }
}
