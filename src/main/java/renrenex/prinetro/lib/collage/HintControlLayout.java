/*
 * Draws control hints over a collage: each hint is a thin blue line trimmed by padding at both
 * ends, plus a short two-layer marker (wide blue, then narrower white) over its middle part. In
 * ALL state it does this for every vertical, horizontal and tilt control of layoutPuzzle. In
 * SINGLE state it marks only the edges of imageLayout that getShowOrientation finds shared with a
 * control, plus the public slanted edges of a LinePathImageLayout. setLocationRect sizes the view
 * through RelativeLayout params and reads paddingLayout at that moment. The LayoutBase callbacks
 * are otherwise empty, so the view only draws.
 */
package renrenex.prinetro.lib.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinetro.photocollage.prinetro.R;

import java.util.List;

import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.collage.core.HorizontalControlLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.LayoutBase;
import renrenex.prinetro.lib.collage.core.LayoutLine;
import renrenex.prinetro.lib.collage.core.LinePathImageLayout;
import renrenex.prinetro.lib.collage.core.TiltControlLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

/**
 * 显示某个控制点或者全部控制点的view
 */
public class HintControlLayout extends View implements LayoutBase {

    /**
     * The context this view was made with.
     */
    Context context;

    /**
     * 本部分的展示位置
     */
    private RectF locationRect;
    /**
     * 显示区域（含外边距）
     */
    private RectF showRect;

    /**
     * Starts in dp and is converted to pixels in the constructor; it is the inset cut from each
     * end of every long line.
     */
    private float padding = 5;

    /**
     * Applied only to tilt control extreme points in ALL state. scalingToX and scalingToY multiply
     * into these, so factors compound: 2 then 1.5 gives 3.
     */
    private float scaleX = 1, scaleY = 1;

    /**
     * paint draws the thin long line; shortPaint and frontPaint draw the same short segment twice,
     * white over blue, leaving a blue rim.
     */
    private Paint paint, shortPaint,frontPaint;

    /**
     * Widths in dp, converted in the constructor; the white stroke is 2 dp narrower than the blue
     * one, so 1 dp of blue shows on each side.
     */
    private float longStrokeWidth = 2.5f;
    private float shortStrokeWidth = 6;
    private float frontStrokeWidth = 4;

    /**
     * Read only in SINGLE state; when null, SINGLE draws nothing.
     */
    private ImageLayout imageLayout;

    private LayoutPuzzle layoutPuzzle;

    /**
     * 当前的控制信息类型
     */
    private HintControlState hintControlState = HintControlState.ALL;

    /**
     * 控制point的短线
     */
    private float shortScale = 0.38f;

    /**
     * Margin added on all four sides of locationRect to build showRect; it stays 0 unless
     * setPaddingLayout is called before setLocationRect.
     */
    private float paddingLayout;

    /**
     * Loaded lazily in onDraw and reloaded whenever it is null or has been recycled.
     */
    private Bitmap pullBtnBmp;

    /**
     * Converts the dp defaults to pixels once and builds the three round-capped paints;
     * locationRect starts empty and is filled later, either by setLocationRect or by SINGLE
     * drawing.
     */
    public HintControlLayout(Context context, LayoutPuzzle layoutPuzzle) {
        super(context);
        this.context = context;
        this.layoutPuzzle = layoutPuzzle;
        padding = ScreenInfoUtil.dip2px(context, padding);
        longStrokeWidth = ScreenInfoUtil.dip2px(context, longStrokeWidth);
        shortStrokeWidth = ScreenInfoUtil.dip2px(context, shortStrokeWidth);
        frontStrokeWidth = ScreenInfoUtil.dip2px(context, frontStrokeWidth);

        // 获取画笔
        paint = new Paint();
        // 设置画笔的颜色
        paint.setColor(Color.parseColor("#4285f4"));
        // 设置画笔的宽度
        paint.setStrokeWidth(longStrokeWidth);
        // Round caps extend each drawn line by half its stroke width past both end points.
        paint.setStrokeCap(Paint.Cap.ROUND);

        shortPaint = new Paint();
        // 设置画笔的颜色
        shortPaint.setColor(Color.parseColor("#4285f4"));
        // 设置画笔的宽度
        shortPaint.setStrokeWidth(shortStrokeWidth);
        shortPaint.setStrokeCap(Paint.Cap.ROUND);

        frontPaint = new Paint();
        frontPaint.setColor(Color.WHITE);
        frontPaint.setStrokeWidth(frontStrokeWidth);
        frontPaint.setStrokeCap(Paint.Cap.ROUND);

        locationRect = new RectF();
    }

    /**
     * The four change*Mobile callbacks do nothing; this view moves only through setLocationRect.
     */
    @Override
    public void changeLeftMobile(float mobileLength) {

    }

    @Override
    public void changeRightMobile(float mobileLength) {

    }

    @Override
    public void changeTopMobile(float mobileLength) {

    }

    @Override
    public void changeBottomMobile(float mobileLength) {

    }

    /**
     * Copies the given rect, grows it by paddingLayout into showRect and installs fresh layout
     * params. Example: (10,20,110,220) with paddingLayout 5 gives showRect (5,15,115,225), a 110
     * by 210 view at margins 5 and 15.
     */
    @Override
    public void setLocationRect(RectF rectF) {
        locationRect = new RectF(rectF);

        showRect = new RectF();
        showRect.left = locationRect.left - paddingLayout;
        showRect.right = locationRect.right + paddingLayout;
        showRect.top = locationRect.top - paddingLayout;
        showRect.bottom = locationRect.bottom + paddingLayout;

        createViewLocation();
    }

    /**
     * Leaves the argument untouched. In the same way, contains is always false, centreDistance is
     * 0 and getName is null, so this view never takes part in hit tests or neighbour matching.
     */
    @Override
    public void getLocationRect(RectF rectF) {
    }

    @Override
    public boolean contains(float px, float py) {
        return false;
    }

    @Override
    public float centreDistance(LayoutBase layoutBase) {
        return 0;
    }

    @Override
    public void addLeftLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addRightLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addTopLayout(LayoutBase layoutBase) {
    }

    @Override
    public void addBottomLayout(LayoutBase layoutBase) {
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public String getName() {
        return null;
    }

    public void setImageLayout(ImageLayout imageLayout) {
        this.imageLayout = imageLayout;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pullBtnBmp == null || pullBtnBmp.isRecycled()) {
            pullBtnBmp = BitmapUtil.getImageFromResourceFile(getResources(), R.drawable.img_pull_btn_h);
        }
        if (hintControlState == HintControlState.ALL) {
            // Reused for every control, because each getLocationRect call overwrites it.
            RectF controlRect = new RectF();
            for (LayoutBase layoutBase : layoutPuzzle.getVerControls()) {

                layoutBase.getLocationRect(controlRect);
                // A vertical control gets a line down its horizontal centre, from top + padding to
                // bottom - padding.
                PointF pullBtnLeftTop = new PointF(controlRect.left + controlRect.width() / 2f, controlRect.top + padding);

                PointF pullBtnRightBottom = new PointF(controlRect.left + controlRect.width() / 2f, controlRect.bottom - padding);
                drawBackgroundLine(canvas, pullBtnLeftTop, pullBtnRightBottom);

                // The short thick marker is the middle of the control rect, with shortScale of its
                // height trimmed from each end, as in SINGLE mode.
                float middlePY = controlRect.bottom - controlRect.height() * shortScale;
                // With shortScale 0.38 and a height of 100, the marker runs from top + 38 to top +
                // 62, the middle 24 pixels.
                float middleSPY = controlRect.top + controlRect.height() * shortScale;
                float middlePX = pullBtnRightBottom.x;
                // 外框
                canvas.drawLine(
                        middlePX,
                        middleSPY,
                        middlePX,
                        middlePY,
                        shortPaint);
                // 内部白色部分
                canvas.drawLine(
                        middlePX,
                        middleSPY,
                        middlePX,
                        middlePY,
                        frontPaint);
            }

            // Horizontal controls mirror the vertical case, along the rect's vertical centre.
            for (LayoutBase layoutBase : layoutPuzzle.getHorControls()) {
                layoutBase.getLocationRect(controlRect);

                PointF pullBtnLeftTop = new PointF(controlRect.left + padding, controlRect.top + controlRect.height() / 2f);

                PointF pullBtnRightBottom = new PointF(controlRect.right - padding, controlRect.top + controlRect.height() / 2f);
                drawBackgroundLine(canvas, pullBtnLeftTop, pullBtnRightBottom);

                // With a width of 200, the marker spans left + 76 to left + 124.
                float middlePX = controlRect.right - controlRect.width() * shortScale;
                float middleSPX = controlRect.left + controlRect.width() * shortScale;
                float middlePY = pullBtnRightBottom.y;
                // 外框
                canvas.drawLine(
                        middleSPX,
                        middlePY,
                        middlePX,
                        middlePY,
                        shortPaint);
                // 内部白色部分
                canvas.drawLine(
                        middleSPX,
                        middlePY,
                        middlePX,
                        middlePY,
                        frontPaint);
            }

            List<TiltControlLayout> tiltControlLayoutList = layoutPuzzle.getTiltControls();
            for (TiltControlLayout tiltControlLayout : tiltControlLayoutList) {
                LayoutLine layoutLine = tiltControlLayout.getLine();
                PointF sPoint = new PointF();
                sPoint.set(layoutLine.getsExtremePoint());
                // Extreme points are scaled by the accumulated scaleX and scaleY before drawing;
                // the control rects above are used unscaled.
                sPoint.x = sPoint.x * scaleX;
                sPoint.y = sPoint.y * scaleY;

                PointF ePoint = new PointF();
                ePoint.set(layoutLine.geteExtremePoint());
                ePoint.x = ePoint.x * scaleX;
                ePoint.y = ePoint.y * scaleY;

                // The line's slope decides in which direction drawTiltControl moves the ends
                // inward.
                drawTiltControl(canvas,
                        layoutLine.slope, sPoint, ePoint
                );

            }
        } else if (hintControlState == HintControlState.SINGLE) {
            if (imageLayout != null) {
                // Each side of the returned rect is a 0/1 flag, not a coordinate.
                Rect rect = getShowOrientation();

                // This overwrites the field set by setLocationRect, so after a SINGLE draw
                // locationRect holds the image layout's rect.
                imageLayout.getLocationRect(locationRect);
                PointF startPoint = new PointF();
                PointF endPoint = new PointF();

                // 左
                if (rect.left == 1) {
                    // Left edge: the long line is inset by padding; then the same two points are
                    // reused, with shortScale of the height cut from each end, for the marker.
                    startPoint.x = locationRect.left;
                    startPoint.y = locationRect.top + padding;
                    endPoint.x = locationRect.left;
                    endPoint.y = locationRect.bottom - padding;
                    drawBackgroundLine(canvas, startPoint, endPoint);
                    startPoint.y = locationRect.top + locationRect.height() * shortScale;
                    endPoint.y = locationRect.bottom - locationRect.height() * shortScale;
                    // 画竖线外框
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            shortPaint);
                    // 内部白色部分
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            frontPaint);
                }
                // 右
                if (rect.right == 1) {
                    // Right edge, same steps as the left edge but at locationRect.right.
                    startPoint.x = locationRect.right;
                    startPoint.y = locationRect.top + padding;
                    endPoint.x = locationRect.right;
                    endPoint.y = locationRect.bottom - padding;
                    drawBackgroundLine(canvas, startPoint, endPoint);
                    startPoint.y = locationRect.top + locationRect.height() * shortScale;
                    endPoint.y = locationRect.bottom - locationRect.height() * shortScale;
                    // 画竖线外框
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            shortPaint);
                    // 内部白色部分
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            frontPaint);
                }
                // 上
                if (rect.top == 1) {
                    // Top edge: horizontal line inset by padding, then a marker cut by shortScale
                    // of the width at both ends.
                    startPoint.x = locationRect.left + padding;
                    startPoint.y = locationRect.top;
                    endPoint.x = locationRect.right - padding;
                    endPoint.y = locationRect.top;
                    drawBackgroundLine(canvas, startPoint, endPoint);
                    startPoint.x = locationRect.left + locationRect.width() * shortScale;
                    endPoint.x = locationRect.right - locationRect.width() * shortScale;
                    // 画横向长线的外框
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            shortPaint);
                    // 内部白色部分
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            frontPaint);
                }

                // 下
                if (rect.bottom == 1) {
                    // Bottom edge, same steps as the top edge but at locationRect.bottom.
                    startPoint.x = locationRect.left + padding;
                    startPoint.y = locationRect.bottom;
                    endPoint.x = locationRect.right - padding;
                    endPoint.y = locationRect.bottom;
                    drawBackgroundLine(canvas, startPoint, endPoint);
                    startPoint.x = locationRect.left + locationRect.width() * shortScale;
                    endPoint.x = locationRect.right - locationRect.width() * shortScale;
                    // 画横向长线的外框
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            shortPaint);
                    // 内部白色部分
                    canvas.drawLine(
                            startPoint.x,
                            startPoint.y,
                            endPoint.x,
                            endPoint.y,
                            frontPaint);
                }

                // Slanted edges of a path layout are drawn with the tilt routine, after the
                // straight sides above.
                if (imageLayout instanceof LinePathImageLayout) {
                    if (pullBtnBmp == null || pullBtnBmp.isRecycled()) {
                        pullBtnBmp = BitmapUtil.getImageFromResourceFile(getResources(), R.drawable.img_pull_btn_h);
                    }
                    // The style change stays on paint and carries over into every later draw.
                    paint.setStyle(Paint.Style.FILL);
                    LinePathImageLayout linePathImageLayout = (LinePathImageLayout) imageLayout;
                    List<PointF> pointFList = linePathImageLayout.getOriVertexPointList();
                    List<LayoutLine> layoutLineList = linePathImageLayout.getLineList();
                    // Line i is taken as the edge from vertex i - 1 to vertex i, so lineList needs
                    // at least as many entries as the vertex list.
                    for(int i = 0 ; i < pointFList.size(); i ++){
                        LayoutLine layoutLine = layoutLineList.get(i);

                        // Only lines that report isPublic get a hint; other edges are skipped.
                        if(layoutLine.isPublic()){
                            PointF stPoint = pointFList.get(i);
                            PointF enPoint;
                            // 与前一个顶点连线，首个顶点连到最后一个
                            if(i == 0){
                                enPoint = pointFList.get(pointFList.size() - 1);
                            }else {
                                enPoint = pointFList.get(i - 1);
                            }
                            drawTiltControl(canvas,layoutLine.slope,enPoint,stPoint);
                        }

                    }
                }
            }
        }

    }

    /**
     * Puts the point with the smaller rounded x first; when rounded x is equal, the smaller y goes
     * first. It then draws one thin line with paint.
     */
    private void drawBackgroundLine(Canvas canvas, PointF sPoint, PointF ePoint) {
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        if (Math.round(sPoint.x) < Math.round(ePoint.x)) {
            startPoint.set(sPoint);
            endPoint.set(ePoint);
        } else if (Math.round(sPoint.x) == Math.round(ePoint.x)) {
            if (sPoint.y < ePoint.y) {
                startPoint.set(sPoint);
                endPoint.set(ePoint);
            } else {
                startPoint.set(ePoint);
                endPoint.set(sPoint);
            }
        } else {
            endPoint.set(sPoint);
            startPoint.set(ePoint);
        }

        // 线条
        canvas.drawLine(
                startPoint.x,
                startPoint.y,
                endPoint.x,
                endPoint.y,
                paint);
    }

    /**
     * Orders the points as drawBackgroundLine does, then draws a trimmed long line and a central
     * marker along the segment. K only picks the sign of the y offsets.
     */
    private void drawTiltControl(Canvas canvas, float K, PointF sPoint, PointF ePoint) {
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        if(Math.round(sPoint.x) < Math.round(ePoint.x)){
            startPoint.set(sPoint);
            endPoint.set(ePoint);
        }else if(Math.round(sPoint.x) == Math.round(ePoint.x)){
            if(sPoint.y < ePoint.y){
                startPoint.set(sPoint);
                endPoint.set(ePoint);
            }else {
                startPoint.set(ePoint);
                endPoint.set(sPoint);
            }
        }else {
            startPoint.set(ePoint);
            endPoint.set(sPoint);
        }

        // 背景长线
        double cDistance = Math.sqrt(Math.pow((startPoint.x - endPoint.x),2) + Math.pow((startPoint.y - endPoint.y),2));
        float lineRatio = (float) ((cDistance - padding)/cDistance);
        float paddingXTrue = Math.abs((endPoint.x - startPoint.x)) * lineRatio;
        float paddingYTrue = Math.abs((endPoint.y - startPoint.y)) * lineRatio;
        float spXTrue = 0,spYTrue = 0,epXTrue = 0,epYTrue = 0;
        // For K <= 0 the y offset is applied with the opposite sign, which matches a line whose y
        // falls as x rises.
        if (K <= 0) {
            spXTrue = startPoint.x + paddingXTrue;
            spYTrue = startPoint.y - paddingYTrue;
            epXTrue = endPoint.x - paddingXTrue;
            epYTrue = endPoint.y + paddingYTrue;
        } else {
            // When the rounded x values are equal the line is treated as vertical, and padding is
            // cut straight off the y values.
            if (Math.round(startPoint.x) == Math.round(endPoint.x)) {
                spXTrue = startPoint.x;
                spYTrue = startPoint.y + padding;
                epXTrue = endPoint.x;
                epYTrue = endPoint.y - padding;
            } else {
                spXTrue = startPoint.x + paddingXTrue;
                spYTrue = startPoint.y + paddingYTrue;
                epXTrue = endPoint.x - paddingXTrue;
                epYTrue = endPoint.y - paddingYTrue;
            }
        }
        drawBackgroundLine(canvas, new PointF(spXTrue, spYTrue), new PointF(epXTrue, epYTrue));


        // 中间短线
        float shortSpXTrue = 0,shortSpYTrue = 0,shortEpXTrue = 0,shortEpYTrue = 0;
        // The marker keeps the middle 1 - 2 * 0.38 = 24% of the segment. For (0,0) to (30,40) the
        // offsets are 11.4 and 15.2, giving a marker from (11.4,15.2) to (18.6,24.8).
        float xTrue = Math.abs(Math.abs(endPoint.x) - Math.abs(startPoint.x)) * shortScale;
        float yTrue = Math.abs(Math.abs(endPoint.y) - Math.abs(startPoint.y)) * shortScale;
        if (K <= 0) {
            shortSpXTrue = startPoint.x + xTrue;
            shortSpYTrue = startPoint.y - yTrue;
            shortEpXTrue = endPoint.x - xTrue;
            shortEpYTrue = endPoint.y + yTrue;
        } else {
            if (Math.round(startPoint.x) == Math.round(endPoint.x)) {
                shortSpXTrue = startPoint.x;
                shortSpYTrue = startPoint.y + yTrue;
                shortEpXTrue = endPoint.x;
                shortEpYTrue = endPoint.y - yTrue;
            } else {
                shortSpXTrue = startPoint.x + xTrue;
                shortSpYTrue = startPoint.y + yTrue;
                shortEpXTrue = endPoint.x - xTrue;
                shortEpYTrue = endPoint.y - yTrue;
            }
        }
        // 外框
        canvas.drawLine(
                shortSpXTrue,
                shortSpYTrue,
                shortEpXTrue,
                shortEpYTrue,
                shortPaint);
        // 内部白色部分
        canvas.drawLine(
                shortSpXTrue,
                shortSpYTrue,
                shortEpXTrue,
                shortEpYTrue,
                frontPaint);
    }

    /**
     * Sets a side flag when imageLayout is listed next to a control on that side. Being among a
     * horizontal control's top layouts means the control lies below, so bottom is set; the other
     * three cases follow the same pattern. Matching uses indexOf, so equals decides.
     */
    public Rect getShowOrientation() {
        Rect rect = new Rect();
        for (HorizontalControlLayout horizontalControlLayout : layoutPuzzle.getHorControls()) {
            if (horizontalControlLayout.getTopLayouts().indexOf(imageLayout) != -1) {
                rect.bottom = 1;
            }
            if (horizontalControlLayout.getBottomLayouts().indexOf(imageLayout) != -1) {
                rect.top = 1;
            }
        }
        for (VerticalControlLayout verticalControlLayout : layoutPuzzle.getVerControls()) {
            if (verticalControlLayout.getLeftLayouts().indexOf(imageLayout) != -1) {
                rect.right = 1;
            }
            if (verticalControlLayout.getRightLayouts().indexOf(imageLayout) != -1) {
                rect.left = 1;
            }
        }

        return rect;
    }


    /**
     * Edits the existing params in place; these must already be RelativeLayout.LayoutParams, or
     * the cast fails.
     */
    private void changeViewLocation() {
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) getLayoutParams();

        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, for
        // example 10.6 to 11.
        layoutParams.leftMargin = (int) (showRect.left + 0.5f);
        layoutParams.topMargin = (int) (showRect.top + 0.5f);
        layoutParams.width = (int) (showRect.width() + 0.5f);
        layoutParams.height = (int) (showRect.height() + 0.5f);
    }

    /**
     * Builds new params from showRect and installs them, so showRect must already be set, as
     * setLocationRect ensures.
     */
    private void createViewLocation() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                ((int) showRect.width(), (int) showRect.height());
        layoutParams.leftMargin = (int) (showRect.left + 0.5f);
        layoutParams.topMargin = (int) (showRect.top + 0.5f);
        layoutParams.width = (int) (showRect.width() + 0.5f);
        layoutParams.height = (int) (showRect.height() + 0.5f);

        setLayoutParams(layoutParams);
    }

    /**
     * Switches between SINGLE and ALL drawing.
     */
    public void setHintControlState(HintControlState hintControlState) {
        this.hintControlState = hintControlState;
    }

    /**
     * Read only by setLocationRect, so it affects the next call and not the current size.
     */
    public void setPaddingLayout(float paddingLayout) {
        this.paddingLayout = paddingLayout;
    }

    /**
     * Multiplies into the current factor rather than replacing it.
     */
    public void scalingToX(float scaleS) {
        scaleX = scaleX * scaleS;
    }

    public void scalingToY(float scaleS) {
        scaleY = scaleY * scaleS;
    }

    /**
     * Clears any running animation only when the visibility actually changes, then applies the
     * change.
     */
    @Override
    public void setVisibility(int visibility) {

        if (visibility != getVisibility()) {
            clearAnimation();
        }
        super.setVisibility(visibility);
    }

    /**
     * Always clears the animation, even when the visibility stays the same.
     */
    public void noAnimationVisibility(int visibility) {
        clearAnimation();
        super.setVisibility(visibility);
    }

    /**
     * SINGLE marks one image layout's edges; ALL marks every control in the puzzle.
     */
    public enum HintControlState {
        SINGLE,
        ALL
    }
}
