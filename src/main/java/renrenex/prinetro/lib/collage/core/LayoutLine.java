/*
 * Models one straight edge of a collage layout, kept both as two endpoints and as the general form
 * Ax+By+C=0, with a slope and a whole-degree angle to the horizontal. setPoints recomputes the
 * coefficients and angle whenever the endpoints change, and changeLine moves the line parallel to
 * itself through a given point across the full layout span. Callers feed intersection points in
 * through putCrossoverPoint, and countSEPoint then picks the farthest-apart pair as the visible
 * segment ends. Equality and hashing use the name alone.
 */
package renrenex.prinetro.lib.collage.core;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.CollageConfig;

public class LayoutLine implements Cloneable{
    private String name;
    private LayoutLine previousLine;
    private PointF pointStart = new PointF();
    private PointF pointEnd = new PointF();
    /**
     * Ends of the visible segment chosen by countSEPoint; both start at (0,0) until it finds at
     * least two distinct points.
     */
    private PointF sExtremePoint = new PointF();
    private PointF eExtremePoint = new PointF();
    /**
     * Intersection points appended by callers; only clearCrossoverPoints removes them.
     */
    private List<PointF> crossoverList;
    private boolean isPublic = false;
    /**
     * Picks which intercept changeLine computes for its border check: the y intercept when true,
     * the x intercept otherwise.
     */
    private boolean isBorderFromY;
    /**
     * -1 marks a border as unset; changeLine's border check runs only when the line is public and
     * both borders are set.
     */
    private float minBorder = -1;
    private float maxBorder = -1;

    /**
     * Set only in the constructor, so setPoints and changeLine keep it. A vertical line gives an
     * infinite slope, which is why changeLine tests for equal x before using it.
     */
    public float slope;
    public float angle;
    public float lineA; // ax+by+c = 0
    public float lineB; // ax+by+c = 0
    public float lineC; // ax+by+c = 0

    public LayoutLine(String name, float startX, float startY, float endX, float endY) {
        this.name = name;
        crossoverList = new ArrayList<>();
        setPoints(startX, startY, endX, endY);

        // 直线斜率
        this.slope = (endY - startY) / (endX - startX);
    }

    public void setPoints(float startX, float startY, float endX, float endY) {
        pointStart = new PointF(startX, startY);
        pointEnd = new PointF(endX, endY);

        // Coefficients from the two points: (0,0)-(10,10) gives A=10, B=-10, C=0, i.e. 10x-10y=0,
        // which both endpoints satisfy.
        lineA = endY - startY;
        lineB = startX - endX;
        lineC = endX * startY - startX * endY;

        // The angle is built from absolute side lengths, so it always lies in 0..90 and drops the
        // direction, which slope keeps. Sides 10 and 10 give asin(10/14.14)=45; a vertical line
        // gives 90 and a horizontal one 0.
        float oneSide = Math.abs(pointStart.x - pointEnd.x); // 一条边的长度
        float anotherSide = Math.abs(pointStart.y - pointEnd.y); // 另一条边的长度
        //直线与水平方向的夹角（角度）
        angle = (float) ((Math.asin(anotherSide / Math.sqrt((oneSide * oneSide) + (anotherSide * anotherSide))) / Math.PI) * 180);
        //取整
        angle = Math.round(angle);
    }

    /**
     * 根据外部传入的坐标点改变Line形状
     *
     * @param point - 受响应点，如触摸屏幕返回的MotionEvent中的xy坐标，其一般在（0，0）和（Dimen，Dimen）中间
     */
    public boolean changeLine(PointF point) {
        // The new endpoints are built first and applied last through setPoints, so slope is
        // unchanged and the line moves parallel to itself.
        PointF s, e;

        // A null point leaves the line as it is and reports false.
        if (point == null) return false;

        CollageConfig config = CollageConfig.getSingleton();
        if (pointStart.x == pointEnd.x) {
            s = new PointF(point.x, 0);
            e = new PointF(point.x, config.layout2screen(CollageConfig.LayoutSize));
        } else if (pointStart.y == pointEnd.y) {
            s = new PointF(0, point.y);
            e = new PointF(config.layout2screen(CollageConfig.LayoutSize), point.y);
        } else {
            // Intercept of the parallel line through point: slope 1 and point (3,5) give b=2, so
            // the line runs from (0,2) to (L, L+2), where L is the layout size in screen units.
            float b = point.y - slope * point.x;
            float endX = config.layout2screen(CollageConfig.LayoutSize);
            float endY = slope * endX + b;
            s = new PointF(0, b);
            e = new PointF(endX, endY);
        }

        // 触发误差检测
        if (isPublic && minBorder != -1 && maxBorder != -1) {
            LayoutLine tempLine = null;
            try {
                tempLine = clone();
            } catch (CloneNotSupportedException e1) {
                e1.printStackTrace();
            }
            // The copy is made non-public so its own changeLine call skips this block and does not
            // recurse.
            tempLine.isPublic = false;
            tempLine.changeLine(point);
            float border;
            if (isBorderFromY) {
                border = tempLine.getDistanceFromY();
                if (minBorder > border || border > maxBorder) {
                }
            } else {
                border = tempLine.getDistanceFromX();
                if (minBorder > border || border > maxBorder) {
                }
            }
        }

        setPoints(s.x, s.y, e.x, e.y);
        return true;
    }

    /**
     * 获取Line的起点和终点坐标
     *
     * @return PointF Array
     */
    public PointF[] getPoint() {
        // The array holds the live endpoint objects; changing them directly does not go through
        // setPoints, so A, B, C and angle do not follow.
        return new PointF[]{pointStart, pointEnd};
    }

    public LayoutLine getPreviousLine() {
        return previousLine;
    }

    public void setPreviousLine(LayoutLine previousLine) {
        this.previousLine = previousLine;
    }

    public PointF getPointStart() {
        return pointStart;
    }

    /**
     * Replaces the endpoint without recomputing the coefficients or angle; setPoints is the way to
     * move the line equation too.
     */
    public void setPointStart(PointF pointStart) {
        this.pointStart = pointStart;
    }

    public PointF getPointEnd() {
        return pointEnd;
    }

    public void setPointEnd(PointF pointEnd) {
        this.pointEnd = pointEnd;
    }

    @Override
    public String toString() {
        return "LayoutLine{" +
                "name='" + name + '\'' +
                ", previousLine=" + previousLine +
                ", pointStart=" + pointStart +
                ", pointEnd=" + pointEnd +
                ", sExtremePoint=" + sExtremePoint +
                ", eExtremePoint=" + eExtremePoint +
                ", crossoverList=" + crossoverList +
                ", isPublic=" + isPublic +
                ", isBorderFromY=" + isBorderFromY +
                ", minBorder=" + minBorder +
                ", maxBorder=" + maxBorder +
                ", A=" + lineA +
                ", B=" + lineB +
                ", C=" + lineC +
                ", K=" + slope +
                ", angle=" + angle +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LayoutLine that = (LayoutLine) o;

        // Only the name is compared, so two lines with the same name but different geometry are
        // equal and share a hash code.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public LayoutLine clone() throws CloneNotSupportedException {
        // Built through the constructor, so the copy gets fresh coefficients and slope but an
        // empty crossover list, no previous line, isPublic false and unset borders. Only the
        // extreme points are copied over.
        LayoutLine clone = new LayoutLine(name,pointStart.x,pointStart.y,pointEnd.x,pointEnd.y);
        clone.sExtremePoint = new PointF(sExtremePoint.x,sExtremePoint.y);
        clone.eExtremePoint = new PointF(eExtremePoint.x,eExtremePoint.y);
        return clone;
    }

    public String getName() {
        return name;
    }

    public PointF getsExtremePoint() {
        return sExtremePoint;
    }

    public void clearCrossoverPoints(){
        crossoverList.clear();
    }

    public void putCrossoverPoint(PointF point){
        this.crossoverList.add(point);
    }

    public float getDistanceFromX(){
        // x where the line meets y=0: for (5,0)-(5,10), A=10 and C=-50 give 5.
        return -(lineC/lineA);
    }

    public float getDistanceFromY(){
        // y where the line meets x=0: for (0,3)-(10,3), B=-10 and C=30 give 3.
        return -(lineC/lineB);
    }

    // 计算相距最远的两个交点，作为首尾端点
    public void countSEPoint() {
        // Every ordered pair is checked and the strictly largest squared distance is kept. With
        // fewer than two distinct points the maximum stays 0 and the earlier extreme points
        // remain. The list's own objects are stored, and the one with the smaller x becomes the
        // start.
        double maxValue = 0;
        for (int i = 0 ; i < crossoverList.size() ; i++){
            for (int j = 0 ; j < crossoverList.size() ; j++){
                // 两点距离的平方
                double pointsValue = Math.abs(Math.pow((crossoverList.get(i).y-crossoverList.get(j).y),2)+Math.pow(crossoverList.get(i).x-crossoverList.get(j).x,2));
                if (pointsValue > maxValue){
                    maxValue = pointsValue;
                    if (crossoverList.get(i).x < crossoverList.get(j).x){
                        sExtremePoint = crossoverList.get(i);
                        eExtremePoint = crossoverList.get(j);
                    } else {
                        sExtremePoint = crossoverList.get(j);
                        eExtremePoint = crossoverList.get(i);
                    }
                }
            }
        }
    }

    public PointF geteExtremePoint() {
        return eExtremePoint;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isBorderFromY() {
        return isBorderFromY;
    }

    public void setBorderFromY(boolean borderFromY) {
        isBorderFromY = borderFromY;
    }

    public void setMinBorder(float minBorder) {
        this.minBorder = minBorder;
    }

    public void setMaxBorder(float maxBorder) {
        this.maxBorder = maxBorder;
    }
}
