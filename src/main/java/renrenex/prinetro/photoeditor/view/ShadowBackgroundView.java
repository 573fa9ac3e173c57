/*
 * Draws a drop shadow behind every cell of a collage LayoutPuzzle, both on screen in onDraw and
 * into an export canvas in drawInBitmap. For each image layout it picks a shadow shape from the
 * type of the layout's draw executor, and switches mShadow among four shadow objects built once in
 * iniView. It then sizes that shadow from the cell's show rect and gives path shadows the cell
 * outline before drawing. setPuzzle must run before either draw method, because both loop over
 * puzzle with no null check. Both draw methods change mShadow, shadowRect and scale, so the view's
 * shape state after a call reflects the last cell drawn.
 */
package renrenex.prinetro.photoeditor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.List;

import renrenex.prinetro.lib.collage.CircularDrawExecutor;
import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.PathMaskDrawExecutor;
import renrenex.prinetro.lib.collage.SpecialPathMaskDrawExecutor;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LinePathImageLayout;
import renrenex.prinetro.lib.collage.core.ShapePathImageLayout;
import renrenex.prinetro.lib.collage.core.SpecialShapePathImageLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.shadow.Shadow;
import renrenex.prinetro.photoeditor.shadow.ShadowOval;
import renrenex.prinetro.photoeditor.shadow.ShadowPath;
import renrenex.prinetro.photoeditor.shadow.ShadowRect;
import renrenex.prinetro.photoeditor.shadow.SpecialShadowPath;
import renrenex.prinetro.photoeditor.shadow.ZDepth;
import renrenex.prinetro.photoeditor.shadow.ZDepthParam;

public class ShadowBackgroundView extends View {
    /**
     * Reused by onDraw for every cell so drawing allocates no rects; drawInBitmap uses its own
     * local rect instead.
     */
    private RectF drawRect;
    /**
     * Inset from the last squareRect call on a wider-than-tall oval; kept only as scratch.
     */
    private float offset;
    private ZDepthParam param;
    private LayoutPuzzle puzzle;
    private float pathStrokeWidth;
    /**
     * Uniform path scale last computed in drawInBitmap, equal to scaleX * w / outWidth.
     */
    private float scale;
    private ShadowOval shadowOval;
    private ShadowPath shadowPath;
    private ShadowRect shadowRect;
    private SpecialShadowPath specialShadowPath;
    private Shadow mShadow = null;
    /**
     * Multiplies roundSize to give the corner radius in layout units; at 0 the product passed to
     * layout2screen is 0 until setLayoutRound changes it.
     */
    private float roundScale = 0;
    /**
     * Base for corner rounding; setPuzzle replaces this default with the puzzle's minimum relative
     * size.
     */
    private float roundSize = CollageConfig.LayoutSize;

    public ShadowBackgroundView(Context context) {
        super(context);
        iniView();
    }

    public ShadowBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    /**
     * Both constructors run this, so every shadow object exists before any draw. Shadows start as
     * rectangles with depth-3 parameters.
     */
    private void iniView() {
        param = new ZDepthParam();
        param.initZDepth(getContext(), ZDepth.Depth3);
        shadowOval = new ShadowOval();
        shadowRect = new ShadowRect();
        shadowPath = new ShadowPath();
        specialShadowPath = new SpecialShadowPath(getContext());
        mShadow = shadowRect;
        drawRect = new RectF();
    }

    /**
     * True selects the rectangle shadow and false the oval. The instanceof checks leave mShadow
     * alone when it already has that kind.
     */
    @Deprecated
    public void setShape(boolean isRect) {
        if (isRect) {
            if (!(mShadow instanceof ShadowRect)) {
                mShadow = shadowRect;
            }
        } else {
            if (!(mShadow instanceof ShadowOval)) {
                mShadow = shadowOval;
            }
        }
    }

    public enum ShadowMode {RECT, OVAL, PATH, SPECIAL_PATH}

    /**
     * Maps a mode to its preallocated shadow object. A null or unmatched flag matches no branch
     * and leaves mShadow unchanged.
     */
    public void setShape(ShadowMode shapeFlag) {
        try {
            if(shapeFlag==ShadowMode.RECT ) {
                if (!(mShadow instanceof ShadowRect)) {
                    mShadow = shadowRect;
                }
            }else if(shapeFlag==ShadowMode.OVAL ) {
                if (!(mShadow instanceof ShadowOval)) {
                    mShadow = shadowOval;
                }
            }else if(shapeFlag==ShadowMode.PATH ) {
                // SpecialShadowPath is a ShadowPath too, so only the plain one counts as current.
                if (mShadow != shadowPath) {
                    mShadow = shadowPath;
                }
            }else if(shapeFlag==ShadowMode.SPECIAL_PATH ){
                if (!(mShadow instanceof SpecialShadowPath)) {
                    mShadow = specialShadowPath;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * puzzle must be non-null, since its minimum relative size is read at once to become the
     * rounding base.
     */
    public void setPuzzle(LayoutPuzzle puzzle) {
        this.puzzle = puzzle;
        roundSize = puzzle.getMinRelativelySize();
    }

    /**
     * Example: with roundSize 100 and percentRound 0.2, corners get 20 layout units, which are
     * converted to screen pixels on each draw.
     */
    public void setLayoutRound(float percentRound) {
        roundScale = percentRound;
    }

    public void setPathStrokeWidth(float strokeWidth) {
        this.pathStrokeWidth = strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ImageLayout layout;
        // The layout list is re-read on each pass, so the loop follows the puzzle's current cells.
        for (int i = 0; i < puzzle.getImageLayouts().size(); i++) {
            layout = puzzle.getImageLayouts().get(i);
            // Show rects are relative to the content area, so each edge is shifted by the padding
            // to land in view coordinates.
            layout.getShowLocationRect(drawRect);
            drawRect.left += getPaddingLeft();
            drawRect.right += getPaddingLeft();
            drawRect.top += getPaddingTop();
            drawRect.bottom += getPaddingTop();

            // Only the rectangle shadow uses this radius. It is recomputed per cell but is the
            // same for all of them.
            shadowRect.setRoundSize(CollageConfig.getSingleton().layout2screen(roundSize * roundScale));
            // Executor types are tested in this order and the first match wins; anything
            // unrecognised falls back to a rectangle.
            if (layout.getLayoutDraw() instanceof SpecialPathMaskDrawExecutor) {
                setShape(ShadowMode.SPECIAL_PATH);
            } else if (layout.getLayoutDraw() instanceof CircularDrawExecutor) {
                setShape(ShadowMode.OVAL);
            } else if (layout.getLayoutDraw() instanceof PathMaskDrawExecutor) {
                setShape(ShadowMode.PATH);
            } else {
                setShape(ShadowMode.RECT);
            }

            // Must run after setShape, because squareRect only acts when mShadow is the oval.
            squareRect(drawRect);

            if (mShadow instanceof SpecialShadowPath) {
                ((SpecialShadowPath) mShadow).setStrokeWidth(pathStrokeWidth);
            }
            // Bounds are truncated to whole pixels, so fractional edges move toward zero.
            mShadow.setParameter(param, (int) drawRect.left, (int) drawRect.top, (int) drawRect.right, (int) drawRect.bottom);
            // SpecialShadowPath is itself a ShadowPath, so these checks also hand line and shape
            // paths to the special shadow. Where several match, the later call's path is kept.
            if (((mShadow instanceof ShadowPath)) && (layout instanceof LinePathImageLayout)) {
                ((ShadowPath) mShadow).setPath(((LinePathImageLayout) layout).getPath());
            }
            if ((mShadow instanceof ShadowPath) && (layout instanceof ShapePathImageLayout)) {
                ((ShadowPath) mShadow).setPath(((ShapePathImageLayout) layout).getDrawPath());
            }
            if ((mShadow instanceof SpecialShadowPath) && (layout instanceof SpecialShapePathImageLayout)) {
                ((ShadowPath) mShadow).setPath(((SpecialShapePathImageLayout) layout).getDrawPath());
            }
            mShadow.onDraw(canvas);
        }

    }

    /**
     * Puts target on a software layer. The version check skips the call on API levels before
     * Honeycomb, where setLayerType does not exist.
     */
    public void disableHardwareRendering(final View target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            target.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Renders the same shadows into an output bitmap of w by h. Cell rects are shifted by d,
     * scaled by scaleX and scaleY, then mapped from the outWidth by outHeight screen space to
     * output space.
     */
    public void drawInBitmap(Canvas canvas, float scaleX, float scaleY, float d, int w, int h, int outWidth, int outHeight) {
        // A local rect is used here, leaving the onDraw field untouched.
        CollageConfig collageConfig = CollageConfig.getSingleton();
        RectF drawRect = new RectF();

        // Translate then scale gives x' = (x + d) * scaleX. For example, x 10, d 5, scaleX 2 gives
        // 30.
        Matrix adjustImageMatrix = new Matrix();
        adjustImageMatrix.postTranslate(d, d);
        adjustImageMatrix.postScale(scaleX, scaleY);

        ImageLayout layout;
        for (int i = 0; i < puzzle.getImageLayouts().size(); i++) {
            layout = puzzle.getImageLayouts().get(i);
            layout.getShowLocationRect(drawRect);
            // Maps the rect in place before converting it from screen space to output space.
            adjustImageMatrix.mapRect(drawRect);
            // Horizontal edges are converted with w and outWidth and vertical edges with h and
            // outHeight.
            RectF rectShadow = new RectF(CollageConfig.screen2out(drawRect.left, w, outWidth),
                    CollageConfig.screen2out(drawRect.top, h, outHeight),
                    CollageConfig.screen2out(drawRect.right, w, outWidth),
                    CollageConfig.screen2out(drawRect.bottom, h, outHeight));

            // The radius is scaled against the larger side of the export canvas instead of the
            // view size.
            shadowRect.setRoundSize(collageConfig.layout2screen(roundSize * roundScale, Math.max(canvas.getWidth(), canvas.getHeight())));
            try {
                if (layout.getLayoutDraw() instanceof SpecialPathMaskDrawExecutor) {
                    setShape(ShadowMode.SPECIAL_PATH);

                } else if (layout.getLayoutDraw() instanceof CircularDrawExecutor) {
                    setShape(ShadowMode.OVAL);
                } else if (layout.getLayoutDraw() instanceof PathMaskDrawExecutor) {
                    setShape(ShadowMode.PATH);

                } else {
                    setShape(ShadowMode.RECT);
                }
            } catch (Exception e) {

            }
            // Only square the converted rect, so an oval shadow keeps the output-space aspect.
            squareRect(rectShadow);
            // Sizes the special shadow's drawing area to the output dimensions before it renders.
            specialShadowPath.setSize(w, h);

            // A fresh depth-3 parameter set per cell is rescaled from the view's height to h, so
            // blur and offsets grow with the output. The field param used by onDraw stays
            // unchanged.
            ZDepthParam param = new ZDepthParam();
            param.initZDepth(getContext(), ZDepth.Depth3);
            param.mBlurTopShadowPx = CollageConfig.screen2out(param.mBlurTopShadowPx, h, getHeight());
            param.mBlurBottomShadowPx = CollageConfig.screen2out(param.mBlurBottomShadowPx, h, getHeight());
            param.mOffsetYTopShadowPx = CollageConfig.screen2out(param.mOffsetYTopShadowPx, h, getHeight());
            param.mOffsetYBottomShadowPx = CollageConfig.screen2out(param.mOffsetYBottomShadowPx, h, getHeight());


            // Gives the box shape its real bounds. The path branches below reset it to start at
            // 0,0, because their paths already hold absolute output positions.
            mShadow.setParameter(param, (int) rectShadow.left, (int) rectShadow.top, (int) rectShadow.right, (int) rectShadow.bottom);
            if (((mShadow instanceof ShadowPath)) && (layout instanceof LinePathImageLayout)) {
                mShadow.setParameter(param, 0, 0, (int) rectShadow.right, (int) rectShadow.bottom);
                Path layoutPath = new Path();
                LinePathImageLayout pathLayout = (LinePathImageLayout) layout;
                // A nonzero round means the outline is built from bezier points instead of
                // straight vertices.
                if (pathLayout.getLayoutRound() != 0) {
                    List<PointF> bezierPoint = pathLayout.getBezierPointList();
                    boolean isfirst = true;
                    // Points come in triples of stop, control and end, stepping by 3. The list
                    // size must be a multiple of 3 or get(icount + 2) goes out of range.
                    for (int icount = 0; icount < bezierPoint.size(); icount = icount + 3) {
                        float stopX = CollageConfig.screen2out(bezierPoint.get(icount).x, w, outWidth);
                        float stopY = CollageConfig.screen2out(bezierPoint.get(icount).y, w, outWidth);

                        float ctrlPt1X = CollageConfig.screen2out(bezierPoint.get(icount + 1).x, w, outWidth);
                        float ctrlPt1Y = CollageConfig.screen2out(bezierPoint.get(icount + 1).y, w, outWidth);
                        float ctrlPt2X = CollageConfig.screen2out(bezierPoint.get(icount + 2).x, w, outWidth);
                        float ctrlPt2Y = CollageConfig.screen2out(bezierPoint.get(icount + 2).y, w, outWidth);
                        // Each converted value v becomes 2 * d + scaleX * v. For example, v 50, d
                        // 4, scaleX 2 gives 108.
                        stopX = 2 * d + scaleX * stopX;
                        stopY = 2 * d + scaleX * stopY;
                        ctrlPt1X = 2 * d + ctrlPt1X * scaleX;
                        ctrlPt1Y = 2 * d + ctrlPt1Y * scaleX;
                        ctrlPt2X = 2 * d + ctrlPt2X * scaleX;
                        ctrlPt2Y = 2 * d + ctrlPt2Y * scaleX;
                        // The first stop starts the path. The lineTo that follows adds a
                        // zero-length segment there.
                        if (isfirst) {
                            layoutPath.moveTo(stopX, stopY);
                            isfirst = false;
                        }
                        layoutPath.lineTo(stopX, stopY);
                        // ctrlPt1 is the quadratic control and ctrlPt2 the curve end, so each
                        // triple adds one rounded corner.
                        layoutPath.quadTo(ctrlPt1X, ctrlPt1Y, ctrlPt2X, ctrlPt2Y);
                    }
                } else {
                    boolean isfirst = true;
                    for (PointF point : pathLayout.getVertexPointList()) {
                        float stopX = CollageConfig.screen2out(point.x, w, outWidth);
                        float stopY = CollageConfig.screen2out(point.y, w, outWidth);

                        stopX = 2 * d + scaleX * stopX;
                        stopY = 2 * d + scaleX * stopY;
                        if (isfirst) {
                            layoutPath.moveTo(stopX, stopY);
                            isfirst = false;
                        }
                        Log.i("MyData", "name " + pathLayout.getName() + " x " + stopX + " y " + stopY);
                        layoutPath.lineTo(stopX, stopY);
                    }
                }
                // Closes the outline from the last point back to the first.
                layoutPath.close();
                ((ShadowPath) mShadow).setPath(layoutPath);
            } else if ((mShadow instanceof ShadowPath) && (layout instanceof ShapePathImageLayout)) {
                mShadow.setParameter(param, 0, 0, (int) rectShadow.right, (int) rectShadow.bottom);
                Path layoutPath;
                ShapePathImageLayout pathLayout = (ShapePathImageLayout) layout;
                // Copies the layout's path so the transform below leaves the cell's own path
                // unchanged.
                layoutPath = new Path(pathLayout.getDrawPath());

                RectF realRange = new RectF();
                pathLayout.getShowLocationRect(realRange);

                // One factor for both axes keeps the shape's proportions. For example, scaleX 2, w
                // 2000, outWidth 1000 gives 4.
                scale = scaleX * w / outWidth;
                Matrix matrixTmp = new Matrix();
                matrixTmp.setScale(scale, scale);
                // Output position of the cell's top-left, using the horizontal factors for x and
                // the vertical ones for y.
                float stopX = 2 * d + CollageConfig.screen2out(realRange.left, w, outWidth) * scaleX;
                float stopY = 2 * d + CollageConfig.screen2out(realRange.top, h, outHeight) * scaleY;
                // The translate is applied after the scale, so the path is scaled about the origin
                // and then moved onto the cell.
                matrixTmp.postTranslate(stopX, stopY);
                layoutPath.transform(matrixTmp);
                layoutPath.close();
                ((ShadowPath) mShadow).setPath(layoutPath);

            } else if ((mShadow instanceof SpecialShadowPath) && (layout instanceof SpecialShapePathImageLayout)) {
                mShadow.setParameter(param, 0, 0, (int) rectShadow.right, (int) rectShadow.bottom);
                Path layoutPath;
                SpecialShapePathImageLayout pathLayout = (SpecialShapePathImageLayout) layout;
                layoutPath = new Path(pathLayout.getDrawPath());

                RectF realRange = new RectF();
                pathLayout.getShowLocationRect(realRange);

                // Same placement math as the shape-path branch, applied to the special shape's
                // draw path.
                scale = scaleX * w / outWidth;
                Matrix matrixTmp = new Matrix();
                matrixTmp.setScale(scale, scale);
                float stopX = 2 * d + CollageConfig.screen2out(realRange.left, w, outWidth) * scaleX;
                float stopY = 2 * d + CollageConfig.screen2out(realRange.top, h, outHeight) * scaleY;
                matrixTmp.postTranslate(stopX, stopY);
                layoutPath.transform(matrixTmp);
                layoutPath.close();
                ((ShadowPath) mShadow).setPath(layoutPath);

            }
            // The special shadow is rendered off-screen, reduced to a blurred alpha mask at alpha
            // 80 and radius 15, then drawn.
            if (mShadow instanceof SpecialShadowPath) {
                Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                shadowPaint.setAlpha(80);
                shadowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
                int[] offsets = new int[2];
                // extractAlpha fills offsets with where the blurred mask sits relative to the
                // source bitmap.
                Bitmap bitmap = ((SpecialShadowPath) mShadow).drawInBitmap(2).extractAlpha(shadowPaint, offsets);
                // The canvas is shifted by the dip-converted offsets to align the mask. The
                // opposite translate after drawing must mirror it exactly, or every later cell is
                // displaced.
                canvas.translate(-ScreenInfoUtil.dip2px(getContext(), offsets[0]), -ScreenInfoUtil.dip2px(getContext(), offsets[1]));
                canvas.drawBitmap(bitmap, 0, 0, shadowPaint);
                canvas.translate(ScreenInfoUtil.dip2px(getContext(), offsets[0]), ScreenInfoUtil.dip2px(getContext(), offsets[1]));
                // The mask bitmap is recycled per cell, so bitmap memory does not build up across
                // the loop.
                bitmap.recycle();
            } else {
                mShadow.onDraw(canvas);
            }
        }
    }

    /**
     * Makes the oval's rect a centred square by trimming its longer side. For example, 100 wide by
     * 60 tall gives an offset of 20, so the rect becomes 60 by 60; an already square rect gets an
     * offset of 0.
     */
    private void squareRect(RectF drawRect) {
        if (mShadow == shadowOval) {
            if (drawRect.width() < drawRect.height()) {
                float verticalInset = (drawRect.height() - drawRect.width()) / 2;
                drawRect.top += verticalInset;
                drawRect.bottom -= verticalInset;
            } else {
                offset = (drawRect.width() - drawRect.height()) / 2;
                drawRect.left += offset;
                drawRect.right -= offset;
            }
        }
    }

}
