/*
 * Clips a collage cell to a polygon formed by a closed ring of LayoutLines, where each line's
 * intersection with the next one (the last wrapping to the first) is a vertex. buildPath
 * intersects the lines, scales copies of them, shifts sloped copies perpendicular by the padding,
 * and intersects the copies again to get the final vertices and bounds. It then rebuilds the
 * shared Path relative to those bounds, rounding corners with quadratic curves when layoutRound is
 * set. The same Path is drawn by the PathMaskDrawExecutor created in the constructor and is used
 * by contains for hit-testing. Padding changes run through the handlers, then checkLine, then
 * buildPath, and then a redraw.
 */
package renrenex.prinetro.lib.collage.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.PathMaskDrawExecutor;

public class LinePathImageLayout extends ImageLayout {

    private List<ChangeLineHandler> handlers;

    /**
     * Order matters: line i meets line i+1 at vertex i, and the last line meets the first.
     */
    protected List<LayoutLine> lineList;

    /**
     * Cumulative factors used by buildPath; scalingToX(2) followed by scalingToX(0.5) returns to
     * 1.
     */
    private float scaleX = 1.0f, scaleY = 1.0f;

    private float padding = 0;
    /**
     * Multiplier on the base radius r from buildPath; 0 gives sharp corners.
     */
    private float layoutRound;
    /**
     * Scratch values for corner offsets, overwritten for each corner.
     */
    private double scaledPadding;
    private double xOffset;
    private double yOffset;
    /**
     * Maps a line name to a side word that decides which perpendicular offset a sloped line takes
     * when padded.
     */
    private Map<String, String> paddingOrientation;
    /**
     * Bounds of the padded polygon in unshifted coordinates; the final path is built relative to
     * its left and top.
     */
    private RectF locationRect = new RectF();
    private Path path;
    private PathMaskDrawExecutor executor;
    /**
     * Padded vertices in unshifted coordinates, one per line.
     */
    private List<PointF> vertexPointList;
    // 每个圆角的起点 / 控制点 / 终点
    private List<PointF> bezierPointList;
    // 未切割前的顶点
    private List<PointF> oriVertexPointList;
    /**
     * Scratch fields reused across buildPath calls.
     */
    private PointF point;
    private PointF cornerPoint;
    private PointF nextPoint;
    private PointF frontPoint;
    LayoutLine line;

    public LinePathImageLayout(Context context) {
        super(context);
        lineList = new ArrayList<>();
        path = new Path();
        // The executor keeps its own reference to path, so replacing the path must go through
        // setPath.
        executor = new PathMaskDrawExecutor(this, path);
        setLayoutDraw(executor);

        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }

    public LinePathImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineList = new ArrayList<>();
        path = new Path();
        executor = new PathMaskDrawExecutor(this, path);
        setLayoutDraw(executor);

        vertexPointList = new ArrayList<>();
        bezierPointList = new ArrayList<>();
        oriVertexPointList = new ArrayList<>();
    }

    @Override
    public void getShowLocationRect(RectF rect) {
        rect.set(locationRect);
    }

    @Override
    public boolean contains(float x, float y) {
        // A point outside locationRect is rejected at once. Otherwise it is shifted into path
        // coordinates, the path becomes a Region clipped to its own bounds, and the truncated
        // integer point is tested.
        Region region = new Region();
        if (path == null) {
            return false;
        }

        RectF rectF = new RectF();
        if (locationRect.contains(x, y)) {
            // 转换坐标系
            x = x - locationRect.left;
            y = y - locationRect.top;

            path.computeBounds(rectF, true);
            region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
            return region.contains((int) x, (int) y);
        }
        return false;
    }

    @Override
    public void setPaddingLayout(float paddingLayout) {
        // Handlers receive the new padding before checkLine runs, and the path is rebuilt from the
        // checked lines before the view redraws.
        this.padding = paddingLayout;

        if (handlers != null)
            for (ChangeLineHandler handler : handlers) {
                handler.setPadding(paddingLayout);
            }

        changeLineData();
        buildPath();
        invalidate();
    }

    private void disableHardwareRendering(View view) {
        // Runs at the end of each buildPath; on API 11 and above it switches the view to a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void changeLeftMobile(float x) {

    }

    @Override
    public void changeRightMobile(float x) {

    }

    @Override
    public void changeTopMobile(float y) {

    }

    @Override
    public void changeBottomMobile(float y) {

    }

    public void scalingToX(float scaleX) {
        // Multiplies rather than replaces, then rebuilds and redraws at once.
        this.scaleX *= scaleX;
        buildPath();
        invalidate();
    }

    public void scalingToY(float scaleY) {
        this.scaleY *= scaleY;
        buildPath();
        invalidate();
    }

    public void scalingToXY(float scaleX, float scaleY) {

    }

    @Override
    public float getPaddingLayout() {
        return padding;
    }

    public List<LayoutLine> getLineList() {
        return lineList;
    }

    /**
     * Lets every handler check and adjust the lines; does nothing when no handlers are set.
     */
    public void changeLineData() {
        if (handlers != null) {
            for (ChangeLineHandler handler : handlers) {
                handler.checkLine();
            }
        }
    }

    /**
     * Works in three passes. It intersects the unscaled lines to record crossover points and
     * scaled original vertices, then clones and scales each line and shifts sloped ones by the
     * padding. Finally it intersects the clones to get the vertices, bounds and path, rounding
     * corners when layoutRound is non-zero. lineList must be set first.
     */
    public void buildPath() {
        // clear
        vertexPointList.clear();
        bezierPointList.clear();
        oriVertexPointList.clear();

        // setup
        path.reset();
        LayoutLine nextLine;
        for (int i = 0; i < lineList.size(); i++) {
            LayoutLine currentLine = lineList.get(i);

            if (i == lineList.size() - 1) {
                nextLine = lineList.get(0);
            } else {
                nextLine = lineList.get(i + 1);
            }

            // Because vertex i is where line i meets line i+1, the edge between vertices i-1 and i
            // lies on line i.
            PointF point = findIntersection(currentLine, nextLine);

            // Each call appends copies to the original lines' crossover lists; nothing here clears
            // them.
            currentLine.putCrossoverPoint(new PointF(point.x, point.y));
            nextLine.putCrossoverPoint(new PointF(point.x, point.y));

            if (point != null) {
                vertexPointList.add(point);
                // 保存没有切线前的顶点，随后进行伸缩
                oriVertexPointList.add(new PointF(point.x, point.y));
            }
        }

        // 根据伸缩参数，伸缩未切割前的点
        for (PointF pointF : oriVertexPointList) {
            // oriVertexPointList ends up holding scaled but unpadded vertices.
            pointF.x *= scaleX;
            pointF.y *= scaleY;
        }

        // 伸缩后做padding的拷贝，以免影响下次拖动
        ArrayList<LayoutLine> paddedLines = new ArrayList<>();
        try {
            for (LayoutLine lineF : lineList){
                paddedLines.add(lineF.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // 根据伸缩参数，改变lines,之后所有操作基于伸缩后的参数
        // 后面所有的方法里，不应再出现this.lineList
        for (int i = 0; i < paddedLines.size(); i++){
            line = paddedLines.get(i);
            // Scaling goes through setPoints so the clone's coefficients match its scaled
            // endpoints.
            line.setPoints(line.getPointStart().x * scaleX,
                    line.getPointStart().y * scaleY,
                    line.getPointEnd().x * scaleX,
                    line.getPointEnd().y * scaleY);

            // 生成直线的直线边距线
            if (padding != 0){
                PointF onePoint;
                PointF anotherPoint;
                // Midpoint of the scaled line; both padding offsets are measured from here.
                PointF linePoint = new PointF(line.getPointStart().x + ((line.getPointEnd().x - line.getPointStart().x) / 2),
                        line.getPointStart().y + ((line.getPointEnd().y - line.getPointStart().y) / 2));
                if (line.getPointStart().x == line.getPointEnd().x) {
                    onePoint = new PointF(linePoint.x - padding, linePoint.y);
                    anotherPoint = new PointF(linePoint.x + padding, linePoint.y);
                } else if (line.getPointStart().y == line.getPointEnd().y) {
                    onePoint = new PointF(linePoint.x, linePoint.y - padding);
                    anotherPoint = new PointF(linePoint.x, linePoint.y + padding);
                } else {
                    // sin(90 degrees) is 1, so offset equals padding. With padding 10 and angle 30:
                    // x = 5, y about 8.66.
                    double rightAngle = 90.0d;
                    double offset = padding / Math.sin(Math.toRadians(rightAngle));

                    double x = Math.abs(Math.sin(Math.toRadians(line.angle)) * offset);
                    double y = Math.abs(Math.sin(Math.toRadians(90 - line.angle)) * offset);
                    // Both points lie padding away from the midpoint, perpendicular to the line
                    // and on opposite sides, and onePoint always has the smaller y. For slope<0
                    // the offset is (x, y); otherwise it is (x, -y).
                    if (line.slope < 0) {
                        onePoint = new PointF(linePoint.x - (float) x, linePoint.y - (float) y);
                        anotherPoint = new PointF(linePoint.x + (float) x, linePoint.y + (float) y);
                    } else {
                        anotherPoint = new PointF(linePoint.x - (float) x, linePoint.y + (float) y);
                        onePoint = new PointF(linePoint.x + (float) x, linePoint.y - (float) y);
                    }

                    // A sloped line named "top" in the orientation map moves to onePoint, one named
                    // "bottom", "left" or "right" to anotherPoint; other lines, or no map, stay.
                    if (paddingOrientation != null) {
                        String side = paddingOrientation.get(line.getName());
                        if (!"top".equals(side)) {
                            if (!"bottom".equals(side) && !"left".equals(side) && !"right".equals(side)) {
                                anotherPoint = null;
                            }
                            // changeLine draws the parallel through the chosen point for x from 0
                            // to the layout size; a null point leaves the line unchanged.
                            line.changeLine(anotherPoint);
                        } else
                            line.changeLine(onePoint);
                    }
                }
            }
        }

        // 根据伸缩后生成的较小的图，重新算顶点和Path
        vertexPointList.clear();
        path.reset();
        boolean isFirst = true;
        for (int i = 0; i < paddedLines.size(); i++) {
            line = paddedLines.get(i);

            if (i == paddedLines.size() - 1) {
                nextLine = paddedLines.get(0);
            } else {
                nextLine = paddedLines.get(i + 1);
            }

            // Vertices come from the padded lines, so padding shrinks the polygon by moving whole
            // lines rather than single vertices.
            point = findIntersection(line, nextLine);

            if (point != null) {
                vertexPointList.add(point);

                if (isFirst) {
                    path.moveTo(point.x, point.y);
                    isFirst = false;
                } else
                    path.lineTo(point.x, point.y);
            }
        }
        path.close();                           // 封闭
        locationRect.set(0, 0, 0, 0);
        path.computeBounds(locationRect, false);    // 计算区域，边带点
        // The bounds are passed on before the path is rebuilt in local coordinates.
        setLocationRect(locationRect);

        path.reset(); // 清空原来的PATH
        if (layoutRound != 0) {
            // Base radius in screen units; each corner's radius starts at layoutRound times this.
            float r = CollageConfig.getSingleton().layout2screen(500.0F);


            // findIntersection always returns a point, so vertexPointList has one entry per padded
            // line and the indices line up.
            for (int i = 0; i < paddedLines.size(); i++) {
                line = paddedLines.get(i);
                // The corner and its neighbour vertices are shifted by the bounds, matching mid.
                cornerPoint = new PointF(vertexPointList.get(i).x - locationRect.left, vertexPointList.get(i).y - locationRect.top);

                if (i == paddedLines.size() - 1) {
                    nextLine = paddedLines.get(0);
                    nextPoint = new PointF(vertexPointList.get(0).x - locationRect.left, vertexPointList.get(0).y - locationRect.top);
                } else {
                    nextLine = paddedLines.get(i + 1);
                    nextPoint = new PointF(vertexPointList.get(i + 1).x - locationRect.left, vertexPointList.get(i + 1).y - locationRect.top);
                }
                if (i == 0) {
                    frontPoint = new PointF(vertexPointList.get(vertexPointList.size() - 1).x - locationRect.left, vertexPointList.get(vertexPointList.size() - 1).y - locationRect.top);
                } else {
                    frontPoint = new PointF(vertexPointList.get(i - 1).x - locationRect.left, vertexPointList.get(i - 1).y - locationRect.top);
                }

                PointF p_f = new PointF(-1,-1);
                PointF mid = new PointF(vertexPointList.get(i).x - locationRect.left,
                        vertexPointList.get(i).y - locationRect.top);
                PointF p_e = new PointF(-1,-1);
                // p_f is the curve start on line i, on the edge toward frontPoint.
                float frontRadius = layoutRound * r;

                // 计算Bezier相关点
                double leftLineDistance = Math.sqrt(Math.pow(cornerPoint.x - frontPoint.x, 2) + Math.pow(cornerPoint.y - frontPoint.y, 2));

                // Capping at half the edge keeps the curves from the two ends of an edge from
                // passing its midpoint: an 80-long edge limits a radius of 60 to 40.
                if (leftLineDistance / 2 < frontRadius ){
                    frontRadius = (float) leftLineDistance / 2;
                }

                // For a vertical edge, the point above the corner is tried first, and the other
                // side is used if that point leaves the edge's y range.
                if (line.getPointStart().x == line.getPointEnd().x) {
                    p_f.x = mid.x;
                    p_f.y = mid.y - frontRadius;
                    float min = Math.min(cornerPoint.y,frontPoint.y);
                    float max = Math.max(cornerPoint.y,frontPoint.y);
                    if (min > p_f.y || p_f.y >= max) {
                        p_f.y = mid.y + frontRadius;
                    }
                } else if (line.getPointStart().y == line.getPointEnd().y) {
                    p_f.y = mid.y;
                    p_f.x = mid.x - frontRadius;

                    float min = Math.min(cornerPoint.x,frontPoint.x);
                    float max = Math.max(cornerPoint.x,frontPoint.x);
                    if (min > p_f.x || p_f.x >= max) {
                        p_f.x = mid.x + frontRadius;
                    }
                } else {
                    // The offsets step along the line itself, using the cos and sin of its angle:
                    // angle 45 and radius 10 give about 7.07 each.
                    double rightAngle = 90.0d;
                    scaledPadding = frontRadius / Math.sin(Math.toRadians(rightAngle));
                    xOffset = Math.abs(Math.sin(Math.toRadians(90 - line.angle)) * scaledPadding);
                    yOffset = Math.abs(Math.sin(Math.toRadians(line.angle)) * scaledPadding);
                    if (line.slope < 0) {
                        p_f.x = mid.x - (float) xOffset;
                        p_f.y = mid.y + (float) yOffset;

                    } else {
                        p_f.x = mid.x - (float) xOffset;
                        p_f.y = mid.y - (float) yOffset;
                    }

                    // lineContains tests only the bounding box, which is enough because both
                    // candidates lie on the line; the opposite direction is used when the first
                    // candidate falls off the edge.
                    if (!lineContains(cornerPoint,frontPoint,p_f)){
                        if (line.slope < 0 ){
                            p_f.x = mid.x + (float) xOffset;
                            p_f.y = mid.y - (float) yOffset;
                        } else {
                            p_f.x = mid.x + (float) xOffset;
                            p_f.y = mid.y + (float) yOffset;
                        }
                    }
                }

                // p_e is found the same way on nextLine, toward nextPoint.
                float nextRadius = layoutRound * r;

                // 计算Bezier相关点
                double rightLineDistance = Math.sqrt(Math.pow(cornerPoint.x - nextPoint.x, 2) + Math.pow(cornerPoint.y - nextPoint.y, 2));

                if (rightLineDistance / 2 < nextRadius ){
                    nextRadius = (float) rightLineDistance / 2;
                }

                if (nextLine.getPointStart().x == nextLine.getPointEnd().x) {
                    p_e.x = mid.x;
                    p_e.y = mid.y - nextRadius;
                    float min = Math.min(cornerPoint.y,nextPoint.y);
                    float max = Math.max(cornerPoint.y,nextPoint.y);
                    if (min > p_e.y || p_e.y >= max) {
                        p_e.y = mid.y + nextRadius;
                    }
                } else if (nextLine.getPointStart().y == nextLine.getPointEnd().y) {
                    p_e.y = mid.y;
                    p_e.x = mid.x - nextRadius;

                    float min = Math.min(cornerPoint.x,nextPoint.x);
                    float max = Math.max(cornerPoint.x,nextPoint.x);
                    if (min > p_e.x || p_e.x >= max) {
                        p_e.x = mid.x + nextRadius;
                    }

                } else {
                    double rightAngle = 90.0d;
                    scaledPadding = nextRadius / Math.sin(Math.toRadians(rightAngle));

                    xOffset = Math.abs(Math.sin(Math.toRadians(90 - nextLine.angle)) * scaledPadding);
                    yOffset = Math.abs(Math.sin(Math.toRadians(nextLine.angle)) * scaledPadding);
                    if (nextLine.slope < 0) {
                        p_e.x = mid.x + (float) xOffset;
                        p_e.y = mid.y - (float) yOffset;
                    } else {
                        p_e.x = mid.x + (float) xOffset;
                        p_e.y = mid.y + (float) yOffset;
                    }

                    if (!lineContains(cornerPoint,nextPoint,p_e)){
                        if (nextLine.slope < 0) {
                            p_e.x = mid.x - (float) xOffset;
                            p_e.y = mid.y + (float) yOffset;
                        } else {
                            p_e.x = mid.x - (float) xOffset;
                            p_e.y = mid.y - (float) yOffset;
                        }
                    }
                }
                // Straight edges come from lineTo joining the previous corner's p_e to this p_f;
                // close joins the last p_e back to the first p_f.
                if (i == 0)
                    path.moveTo(p_f.x, p_f.y);
                else
                    path.lineTo(p_f.x, p_f.y);
                // The vertex is the control point, so the curve bends toward the corner without
                // reaching it.
                path.quadTo(mid.x, mid.y, p_e.x, p_e.y);

                // Stored in unshifted coordinates as start, control and end, three entries per
                // corner in vertex order.
                this.bezierPointList.add(new PointF(p_f.x + locationRect.left, p_f.y + locationRect.top));
                this.bezierPointList.add(new PointF(mid.x + locationRect.left, mid.y + locationRect.top));
                this.bezierPointList.add(new PointF(p_e.x + locationRect.left, p_e.y + locationRect.top));
            }

        } else {
            boolean isStart = true;
            for (PointF vertex : vertexPointList) {
                if (isStart) {
                    // Shifted by the bounds so the path is relative to the polygon's own top-left.
                    path.moveTo(vertex.x - locationRect.left, vertex.y - locationRect.top);
                    isStart = false;
                } else {
                    path.lineTo(vertex.x - locationRect.left, vertex.y - locationRect.top);
                }
            }
        }
        // 这样返回的是框体内的顶点
        path.close();

        disableHardwareRendering(this);
    }

    // 计算两条直线的交点
    private PointF findIntersection(LayoutLine l1, LayoutLine l2) {
        // Cramer's rule on A1x+B1y+C1=0 and A2x+B2y+C2=0. For x=5 (10,0,-50) and y=3 (0,-10,30)
        // the denominator is -100 and the result is (5,3); parallel lines give a zero denominator
        // and infinite or NaN coordinates.
        return new PointF((l1.lineB * l2.lineC - l2.lineB * l1.lineC) / (l1.lineA * l2.lineB - l2.lineA * l1.lineB),
                (l2.lineA * l1.lineC - l1.lineA * l2.lineC) / (l1.lineA * l2.lineB - l2.lineA * l1.lineB));
    }


    // 判断该点是否在直线之内
    private boolean lineContains(PointF start, PointF end, PointF point) {
        // Inclusive bounding-box test between start and end; it does not check that the point is
        // on the line.
        if (Math.min(start.x, end.x) <= point.x && point.x <= Math.max(start.x, end.x)
                && Math.min(start.y, end.y) <= point.y && point.y <= Math.max(start.y, end.y)) {
            return true;
        }
        return false;
    }

    // 计算中心点到直线的距离
    private double pointToLineDistance(LayoutLine line, PointF mid) {
        // Perpendicular distance |Ax+By+C|/sqrt(A²+B²): for the line x=5 (A=10, B=0, C=-50) and
        // the point (8,0) it is 30/10=3.
        double d = Math.abs(line.lineA * mid.x + line.lineB * mid.y + line.lineC);
        d /= Math.sqrt(line.lineA * line.lineA + line.lineB * line.lineB);
        return d;
    }

    public List<ChangeLineHandler> getHandlers() {
        return handlers;
    }

    public void setHandlers(List<ChangeLineHandler> handlers) {
        this.handlers = handlers;
    }

    public void setLineList(List<LayoutLine> lineList) {
        this.lineList = lineList;
    }

    public void setPaddingOrientation(Map<String, String> paddingOrientation) {
        this.paddingOrientation = paddingOrientation;
    }

    public float getLayoutRound() {
        return layoutRound;
    }

    public void setLayoutRound(float layoutRound) {
        this.layoutRound = layoutRound;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        // Keeps the executor drawing the same Path object that buildPath rebuilds.
        this.path = path;
        executor.setPath(path);
    }

    /**
     * These getters return the live lists, which the next buildPath clears and refills.
     */
    public List<PointF> getVertexPointList() {
        return vertexPointList;
    }

    public List<PointF> getBezierPointList() {
        return bezierPointList;
    }

    public List<PointF> getOriVertexPointList() {
        return oriVertexPointList;
    }
}
