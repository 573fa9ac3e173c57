/*
 * Turns a collage cell into a shaped image cell by merging its mask shapes into one drawPath. The
 * path is drawn by a PathMaskDrawExecutor and hit-tested by contains. Each geometry or padding
 * change first lets the base class apply it, then calls buildPath. Within this class drawPath is
 * only reset and refilled, never reassigned, so the executor created in the constructor keeps
 * seeing the current mask. buildPath places each ShapeMaskHolder by its gravity, carves the space
 * edge shapes take out of the cell rectangle, and then adds that remaining rectangle, rounded or
 * plain.
 */
package renrenex.prinetro.lib.collage.core;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.AttributeSet;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.PathMaskDrawExecutor;

/**
 * Holds the shapes in the order added. buildPath adds them to drawPath in that order, and holder
 * count decides how the remaining cell rectangle is added.
 */
public class ShapePathImageLayout extends ImageLayout {
    protected List<ShapeMaskHolder> maskHolders;
    /**
     * Side length of the square clip region, recomputed on every buildPath for the NO_GRAVITY and
     * rounded CENTER cases.
     */
    private float size;
    protected Path drawPath = new Path();
    private PathMaskDrawExecutor executor;
    /**
     * Corner radius as a fraction of the cell width; zero means square corners.
     */
    protected float layoutRound;
    /**
     * Scratch objects from the latest buildPath, overwritten on each rebuild.
     */
    private RegionIterator iterator;
    Path rectPath;
    Region maskRegion;
    private Path newPath;

    private float roundsize;
    /**
     * The executor is bound to the drawPath instance here, so drawPath must exist before this line
     * runs.
     */
    public ShapePathImageLayout(Context context) {
        super(context);
        maskHolders = new ArrayList<ShapeMaskHolder>();
        executor = new PathMaskDrawExecutor(this, drawPath);
        this.setLayoutDraw(executor);
    }

    public ShapePathImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskHolders = new ArrayList<ShapeMaskHolder>();
        executor = new PathMaskDrawExecutor(this, drawPath);
        this.setLayoutDraw(executor);
    }

    /**
     * The location change goes to the base class first; the mask is then rebuilt from the
     * resulting showRect.
     */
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

    /**
     * Padding shifts the NO_GRAVITY shape, so the mask is rebuilt before requesting layout.
     */
    @Override
    public void setPaddingLayout(float paddingLayout) {
        super.setPaddingLayout(paddingLayout);
        buildPath();
        requestLayout();
    }

    /**
     * Rebuilds drawPath in a frame whose origin is the top-left of showRect. drawRect starts as
     * the whole cell and shrinks by the size of each edge-anchored shape, leaving the area the
     * photo still fills.
     */
    public void buildPath() {
        RectF tempShowRect = new RectF();
        tempShowRect.set(showRect);

        float showRectLeft = tempShowRect.left;
        float showRectTop = tempShowRect.top;
        // Shifts the copy to the origin. For example, showRect (50,80)-(350,480) becomes
        // (0,0)-(300,400).
        tempShowRect.top -= showRectTop;
        tempShowRect.bottom -= showRectTop;
        tempShowRect.left -= showRectLeft;
        tempShowRect.right -= showRectLeft;
        RectF drawRect = new RectF(tempShowRect);
        drawPath.reset();
        for (ShapeMaskHolder maskHolder : maskHolders) {
            final int shapeGravityTemp = maskHolder.getShapeGravity();
            // Copies the holder's path so the scaling below never alters the stored shape.
            final Path shapePathTemp = new Path(maskHolder.getShapePath());
            final RectF shapePathRectF = new RectF();
            shapePathTemp.computeBounds(shapePathRectF, false);
            // A BOTTOM shape is scaled to the cell width and moved down by cell height minus its
            // scaled height. For example, a 100x20 shape in a 300x400 cell scales by 3 to 300x60
            // and moves down 340, and drawRect.bottom drops from 400 to 340.
            if (shapeGravityTemp == Gravity.BOTTOM) {
                float scaleT = tempShowRect.width() / shapePathRectF.width();
                Matrix mxT = new Matrix();
                mxT.setScale(scaleT, scaleT);
                shapePathTemp.transform(mxT);
                shapePathTemp.computeBounds(shapePathRectF, false);
                float translateMaxY = tempShowRect.height() - shapePathRectF.height();
                drawRect.bottom -= shapePathRectF.height();
                Matrix mx = new Matrix();
                mx.setTranslate(0, translateMaxY);
                shapePathTemp.transform(mx);
                drawPath.addPath(shapePathTemp);
            } else if (shapeGravityTemp == Gravity.TOP) {
                float scaleT = tempShowRect.width() / shapePathRectF.width();
                Matrix mxT = new Matrix();
                mxT.setScale(scaleT, scaleT);
                shapePathTemp.transform(mxT);
                shapePathTemp.computeBounds(shapePathRectF, false);
                drawRect.top += shapePathRectF.height();
                Matrix mx = new Matrix();
                mx.setTranslate(0, 0);
                shapePathTemp.transform(mx);
                drawPath.addPath(shapePathTemp);
            } else if (shapeGravityTemp == Gravity.RIGHT) {
                float scaleT = tempShowRect.height() / shapePathRectF.height();
                Matrix mxT = new Matrix();
                mxT.setScale(scaleT, scaleT);
                shapePathTemp.transform(mxT);
                shapePathTemp.computeBounds(shapePathRectF, false);
                float translateMaxX = tempShowRect.width() - shapePathRectF.width();
                drawRect.right -= shapePathRectF.width();
                Matrix mx = new Matrix();
                mx.setTranslate(translateMaxX, 0);
                shapePathTemp.transform(mx);
                drawPath.addPath(shapePathTemp);
            } else if (shapeGravityTemp == Gravity.LEFT) {
                float scaleT = tempShowRect.height() / shapePathRectF.height();
                Matrix mxT = new Matrix();
                mxT.setScale(scaleT, scaleT);
                shapePathTemp.transform(mxT);
                shapePathTemp.computeBounds(shapePathRectF, false);
                drawRect.left += shapePathRectF.width();
                Matrix mx = new Matrix();
                mx.setTranslate(0, 0);
                shapePathTemp.transform(mx);
                drawPath.addPath(shapePathTemp);
            } else if (shapeGravityTemp == Gravity.NO_GRAVITY) {
                size = CollageConfig.getSingleton().layout2screen(CollageConfig.LayoutSize);
                getPaddingLayout();
                Matrix matrix = new Matrix();
                matrix.postTranslate(-getPaddingLayout(), -getPaddingLayout());
                shapePathTemp.transform(matrix);
                shapePathTemp.computeBounds(shapePathRectF, false);
                rectPath = new Path();
                if (layoutRound != 0) {
                    // The radius scales with cell width, e.g. width 300 and layoutRound 0.1 give
                    // 30.
                    float r = tempShowRect.width() * layoutRound;
                    rectPath.addRoundRect(new RectF(showRect), r, r, Path.Direction.CCW);
                } else {
                    rectPath.addRect(new RectF(showRect), Path.Direction.CCW);
                }

                // Clips everything to a size-by-size square starting at 0,0.
                Region region = new Region(new Region(new Region(0, 0, (int) size, (int) size)));
                // setPath makes the region the shape clipped by the square. The second setPath
                // then replaces it with the cell rectangle clipped by that, so the region ends up
                // as shape ∩ cell ∩ square.
                region.setPath(shapePathTemp, new Region(region));
                region.setPath(rectPath, new Region(region));
                region.op(region, Region.Op.INTERSECT);
                iterator = new RegionIterator(region);
                Rect r = new Rect();
                newPath = new Path();
                // rebuild the mask path from the region's rectangles
                while (iterator.next(r)) {
                    // The rebuilt path follows whole-pixel rectangle edges.
                    newPath.addRect(new RectF(r), Path.Direction.CCW);
                }
                Matrix mx = new Matrix();
                // Moves the result from the showRect frame into the cell-local frame used by
                // drawPath.
                mx.setTranslate(-showRectLeft, -showRectTop);
                newPath.transform(mx);
                drawPath.addPath(newPath);
            } else if (shapeGravityTemp == Gravity.CENTER) {
                Matrix mx = new Matrix();
                boolean isHorizontal = showRect.width() < showRect.height();
                if (isHorizontal) {
                    float scalex = showRect.width() / shapePathRectF.width();
                    mx.setScale(scalex, scalex);
                    mx.postTranslate(0.0f, (showRect.height() - shapePathRectF.height() * scalex) / 2);
                } else {
                    float scaley = showRect.height() / shapePathRectF.height();
                    mx.setScale(scaley, scaley);
                    mx.postTranslate((showRect.width() - shapePathRectF.width() * scaley) / 2, 0.0f);
                }
                shapePathTemp.transform(mx);
                shapePathTemp.computeBounds(shapePathRectF, false);
                rectPath = new Path();
                // With rounding, the fitted shape is intersected with the rounded cell rectangle
                // through a Region and rebuilt from its rectangles. Without rounding, it is added
                // unchanged.
                if (layoutRound != 0) {
                    final float r = tempShowRect.width() * layoutRound;
                    RectF tempShowRect2 =new RectF(showRect);
                    tempShowRect2.left -=showRectLeft;
                    tempShowRect2.top -= showRectTop;
                    tempShowRect2.right -= showRectLeft;
                    tempShowRect2.bottom -= showRectTop;
                    rectPath.addRoundRect(tempShowRect2, r, r, Path.Direction.CCW);
                    // The clip square spans the longer cell side, which is enough to hold the
                    // local-frame cell.
                    size = Math.max(showRect.width(), showRect.height());
                    int realSize = (int) size;
                    maskRegion = new Region(0, 0, realSize, realSize);
                    maskRegion = new Region(maskRegion);
                    maskRegion.setPath(shapePathTemp, new Region(maskRegion));
                    maskRegion.setPath(rectPath, new Region(maskRegion));
                    maskRegion.op(maskRegion, Region.Op.INTERSECT);
                    iterator = new RegionIterator(maskRegion);
                    Rect r2 = new Rect();
                    newPath = new Path();
                    while (iterator.next(r2)) {
                        newPath.addRect(new RectF(r2), Path.Direction.CCW);
                    }
                    drawPath.addPath(newPath);
                } else {
                    drawPath.addPath(shapePathTemp);
                }
            }
        }
        // With a single rounded edge shape, the leftover rectangle is rounded only on the side
        // away from the shape. The radii run top-left, top-right, bottom-right, bottom-left;
        // BOTTOM rounds the two top corners, and RIGHT rounds the two left corners.
        if (maskHolders.size() == 1 && layoutRound != 0) {
            int shapeGravityTemp = maskHolders.get(0).getShapeGravity();
            float r = drawRect.width() * layoutRound;
            roundsize = r;
            if (shapeGravityTemp == Gravity.BOTTOM) {
                drawPath.addRoundRect(drawRect, new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CCW);
            } else if (shapeGravityTemp == Gravity.TOP) {
                drawPath.addRoundRect(drawRect, new float[]{0,0,0,0,r,r,r,r}, Path.Direction.CCW);
            } else if (shapeGravityTemp == Gravity.RIGHT) {
                drawPath.addRoundRect(drawRect, new float[]{r,r,0,0,0,0,r, r}, Path.Direction.CCW);
            } else if (shapeGravityTemp == Gravity.LEFT) {
                drawPath.addRoundRect(drawRect, new float[]{0,0,r,r,r,r,0, 0}, Path.Direction.CCW);
            }
        } else if (maskHolders.size() != 1 || (maskHolders.get(0).getShapeGravity() != Gravity.CENTER && maskHolders.get(0).getShapeGravity() != Gravity.NO_GRAVITY)) {
            drawPath.addRect(drawRect, Path.Direction.CCW);
        }
        drawPath.close();
    }

    /**
     * Rebuilds with the new radius and redraws.
     */
    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
        buildPath();
        invalidate();
    }

    public Path getDrawPath() {
        return drawPath;
    }

    /**
     * A hit counts only inside locationRect and inside the filled area of drawPath. The point is
     * first moved into the cell-local frame of drawPath.
     */
    @Override
    public boolean contains(float x, float y) {

        Region region = new Region();

        if (drawPath == null) {
            return false;
        }

        RectF r = new RectF();

        if (!locationRect.contains(x, y)) {
            return false;
        }

        x = x - locationRect.left;
        y = y - locationRect.top;

        drawPath.computeBounds(r, true);

        // The clip is drawPath's own exact bounds, so the region covers the whole path. The point
        // is truncated to ints before the test.
        region.setPath(drawPath, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));

        return region.contains((int) x, (int) y);
    }

    /**
     * The holder takes effect only at the next buildPath call, for example through
     * setLocationRect.
     */
    public void addMaskHolder(ShapeMaskHolder maskHolder) {
        maskHolders.add(maskHolder);
    }
}
