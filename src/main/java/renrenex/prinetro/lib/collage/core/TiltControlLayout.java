/*
 * Provides the draggable handle of a slanted divider between collage cells. Each move shifts the
 * line's centre point by the step size in a fixed direction and asks the LayoutLine to re-route
 * through it, undoing the shift if the line refuses. The on-screen segment is rebuilt from the
 * line's end points minus the padding. A touch hits when it falls in the segment's bounding range
 * and lies within touchTolerance of the line. setLocationRect and setLine must both be called
 * before any move or contains call.
 */
package renrenex.prinetro.lib.collage.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;

/**
 * Control for a tilted dividing line; dragging moves the line's centre point and hits count within
 * touchTolerance pixels of the line.
 */
public class TiltControlLayout implements LayoutBase {
    /**
     * Collects only LinePathImageLayout elements passed to addLeftLayout.
     */
    private List<LinePathImageLayout> lineLayout = new ArrayList<LinePathImageLayout>();
    private RectF locationRect = new RectF();
    private Path path = new Path();
    private PointF centPoint;
    private LayoutLine line;
    private float angle;
    private float padding;
    /**
     * Replaced in the constructor by 20dp converted to pixels.
     */
    private int touchTolerance = 60;
    
    public TiltControlLayout(Context context){
    	this.touchTolerance = ScreenInfoUtil.dip2px(context, 20);
    }

    public void setLocationRect(RectF rect) {
        this.locationRect.set(rect);
        float width = Math.abs(locationRect.left - locationRect.right);
        float height = Math.abs(locationRect.top - locationRect.bottom);
        double hypotenuse = Math.sqrt(width * width + height * height);
        // Slant in whole degrees from the rectangle's diagonal; for example, a 300x300 rectangle
        // gives asin(300/424.3) = 45.
        angle = Math.round((float) (Math.asin(height / hypotenuse) / Math.PI * 180));
        centPoint = new PointF(rect.left + rect.width() / 2, rect.top + rect.height() / 2);
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getPadding() {
        return this.padding;
    }

    public void getLocationRect(RectF dstRect) {
        dstRect.set(locationRect);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public void addTopLayout(final LayoutBase element) {
    }

    @Override
    public void addBottomLayout(final LayoutBase element) {
    }

    @Override
    public void addLeftLayout(final LayoutBase element) {
        if (element instanceof LinePathImageLayout)
            lineLayout.add((LinePathImageLayout) element);
    }

    @Override
    public void addRightLayout(final LayoutBase element) {
    }

    @Override
    public void changeTopMobile(float k) {
        // Only the size of k matters; the direction is fixed by the method. If changeLine rejects
        // the new centre, the shift is undone, but the path is redrawn either way.
        centPoint.y -= Math.abs(k);
        if(!line.changeLine(centPoint))
            centPoint.y += Math.abs(k);
        updatePath();
    }

    @Override
    public void changeLeftMobile(float k) {
        centPoint.x -= Math.abs(k);
        if(!line.changeLine(centPoint))
            centPoint.x += Math.abs(k);
        updatePath();
    }

    @Override
    public void changeRightMobile(float k) {
        centPoint.x += Math.abs(k);
        if(!line.changeLine(centPoint))
            centPoint.x -= Math.abs(k);
        updatePath();
    }

    @Override
    public void changeBottomMobile(float k) {
        centPoint.y += Math.abs(k);
        if(!line.changeLine(centPoint))
            centPoint.y -= Math.abs(k);
        updatePath();
    }


    @Override
    public float centreDistance(LayoutBase p) {
        return 0.0f;
    }

    @Override
    public boolean contains(float x, float y) {

        // Undoes the padding that updatePath subtracts, so the point is in the line's own frame.
        x = x + this.padding;
        y = y + this.padding;
        CollageConfig conf = CollageConfig.getSingleton();
        float minX = 0f;
        float maxX = conf.layout2screen(CollageConfig.LayoutSize);
        float minY = 0f;
        float maxY = conf.layout2screen(CollageConfig.LayoutSize);
        // A segment whose end points round to the same x is vertical and would give a zero-width
        // range. In that case x may span the whole layout, from 0 to the screen-scaled layout
        // size; y is handled the same way.
        if (Math.round(line.getsExtremePoint().x) != Math.round(line.geteExtremePoint().x)) {
            minX = Math.min(line.getsExtremePoint().x, line.geteExtremePoint().x);
            maxX = Math.max(line.getsExtremePoint().x, line.geteExtremePoint().x);
        }
        if (Math.round(line.getsExtremePoint().y) != Math.round(line.geteExtremePoint().y)) {
            minY = Math.min(line.getsExtremePoint().y, line.geteExtremePoint().y);
            maxY = Math.max(line.getsExtremePoint().y, line.geteExtremePoint().y);
        }
        if (minX > x || x > maxX || minY > y || y > maxY) {
            return false;
        } else {
            // distance from the point to the line Ax + By + C = 0
            double distance = Math.abs(line.lineA * x + line.lineB * y + line.lineC) /
                    Math.sqrt(line.lineA * line.lineA + line.lineB * line.lineB);
            if (distance < this.touchTolerance) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Draws the segment between the line's two end points shifted by minus padding; with no line
     * set, the path stays empty.
     */
    private void updatePath() {
        path.reset();
        if (line != null) {
            path.moveTo(line.getsExtremePoint().x - padding, line.getsExtremePoint().y - padding);
            path.lineTo(line.geteExtremePoint().x - padding, line.geteExtremePoint().y - padding);
        }
        path.close();
    }

    public Path getPath() {
        return this.path;
    }

    public LayoutLine getLine() {
        return line;
    }

    /**
     * Storing the line also redraws the segment at once.
     */
    public void setLine(LayoutLine line) {
        this.line = line;
        updatePath();
    }
}
