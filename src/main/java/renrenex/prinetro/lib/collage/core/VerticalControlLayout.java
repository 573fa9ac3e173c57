/*
 * Models a vertical divider: a rectangle with lists of layouts on its left and right that it drags
 * along when it moves sideways. A horizontal move shifts its own rectangle by the size of partDx.
 * It then moves the adjoining edge of each neighbour, or, for a neighbouring divider, shifts that
 * divider's rectangle. Top and bottom moves change only its own rectangle, and top and bottom
 * neighbours are never stored. Hit testing adds a strip over each shape-image neighbour's
 * adjoining edge, and these rectangles are rebuilt on every contains call.
 */
package renrenex.prinetro.lib.collage.core;

import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalControlLayout implements LayoutBase {

    public VerticalControlLayout() {
        leftLayouts = new ArrayList<>();
        locationRect = new RectF();
        otherRect = new RectF();
        rightLayouts = new ArrayList<>();
        touchListenerRects = new ArrayList<>();
    }

    @Override
    public void setLocationRect(RectF bounds) {
        locationRect.set(bounds);
    }

    @Override
    public void getLocationRect(RectF bounds) {
        bounds.set(locationRect);
    }

    @Override
    public void changeTopMobile(float partDy) {
        locationRect.top += partDy;
    }

    @Override
    public void changeLeftMobile(float partDx) {
        // The divider moves left by the magnitude of partDx whatever its sign, while non-divider
        // neighbours receive partDx with its sign unchanged.
        locationRect.left -= Math.abs(partDx);
        locationRect.right -= Math.abs(partDx);
        for (LayoutBase layoutBase : leftLayouts) {
            // A neighbouring divider has its rectangle shifted directly; its own neighbours are
            // not moved by this.
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left -= Math.abs(partDx);
                ((VerticalControlLayout) layoutBase).locationRect.right -= Math.abs(partDx);
            } else {
                // A layout left of the divider has its right edge moved; one to the right has its
                // left edge moved.
                layoutBase.changeRightMobile(partDx);
            }
        }

        for (LayoutBase layoutBase : rightLayouts) {
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left -= Math.abs(partDx);
                ((VerticalControlLayout) layoutBase).locationRect.right -= Math.abs(partDx);
            } else {
                layoutBase.changeLeftMobile(partDx);
            }
        }
    }

    @Override
    public void changeRightMobile(float partDx) {
        // Mirrors changeLeftMobile. The divider and any neighbouring dividers shift right by the
        // magnitude of partDx, and other neighbours get the signed value on their adjoining edge.
        locationRect.left += Math.abs(partDx);
        locationRect.right += Math.abs(partDx);
        for (LayoutBase layoutBase : leftLayouts) {
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left += Math.abs(partDx);
                ((VerticalControlLayout) layoutBase).locationRect.right += Math.abs(partDx);
            } else {
                layoutBase.changeRightMobile(partDx);
            }
        }

        for (LayoutBase layoutBase : rightLayouts) {
            if (layoutBase instanceof VerticalControlLayout) {
                ((VerticalControlLayout) layoutBase).locationRect.left += Math.abs(partDx);
                ((VerticalControlLayout) layoutBase).locationRect.right += Math.abs(partDx);
            } else {
                layoutBase.changeLeftMobile(partDx);
            }
        }

    }

    @Override
    public void changeBottomMobile(float partDy) {
        locationRect.bottom += partDy;
    }

    @Override
    public void addLeftLayout(LayoutBase layout) {
        // Null is dropped. Duplicates are kept, and a duplicate would be moved twice per change.
        if (layout != null)
            leftLayouts.add(layout);
    }

    @Override
    public void addRightLayout(LayoutBase layout) {
        if (layout != null)
            rightLayouts.add(layout);

    }

    /**
     * Ignored, so vertical moves never reach other layouts.
     */
    @Override
    public void addTopLayout(LayoutBase layout) {

    }

    @Override
    public void addBottomLayout(LayoutBase layout) {

    }


    @Override
    public boolean contains(float x, float y) {
        boolean contains = false;
        // A fresh list on each call. Its first entry is locationRect itself, not a copy, so it
        // follows later moves.
        touchListenerRects = new ArrayList<>();
        touchListenerRects.add(locationRect);
        for (LayoutBase layoutBase : leftLayouts) {
            if (layoutBase instanceof ShapePathImageLayout) {
                RectF rectF = new RectF();
                layoutBase.getLocationRect(rectF);
                float right = rectF.right;

                RectF touchRect = new RectF();
                // A strip as wide as the divider, centred on the neighbour's right edge and as
                // tall as the divider. Example: with a divider 20 wide and a neighbour's right
                // edge at 300, the strip spans x 290 to 310. Only ShapePathImageLayout neighbours
                // get strips.
                touchRect.left = (right - locationRect.width() / 2);
                touchRect.right = (right + locationRect.width() / 2);
                touchRect.top = (locationRect.top);
                touchRect.bottom = (locationRect.bottom);
                touchListenerRects.add(touchRect);

            }
        }

        for (LayoutBase layoutBase : rightLayouts) {
            if (layoutBase instanceof ShapePathImageLayout) {
                RectF rectF = new RectF();
                layoutBase.getLocationRect(rectF);
                float left = rectF.left;

                RectF touchRect = new RectF();
                touchRect.left = (left - locationRect.width() / 2);
                touchRect.right = (left + locationRect.width() / 2);
                touchRect.top = (locationRect.top);
                touchRect.bottom = (locationRect.bottom);
                touchListenerRects.add(touchRect);
            }
        }

        // A point inside any of the rectangles counts as a hit.
        for (RectF rect : touchListenerRects) {
            if (rect.contains(x, y)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Measures only horizontal offset, as the absolute difference of left edges; null gives 0.
     * otherRect is overwritten on each call as scratch space.
     */
    @Override
    public float centreDistance(LayoutBase layoutBase) {
        float distance = 0;
        if (layoutBase != null) {
            layoutBase.getLocationRect(otherRect);
            distance = otherRect.left - locationRect.left;
        }
        return Math.abs(distance);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns the list from the last contains call, or the empty list made in the constructor if
     * contains has not run yet.
     */
    public List<RectF> getTouchListenerRects() {
        return touchListenerRects;
    }

    @Override
    public boolean equals(Object o) {
        // Any LayoutBase with an equal name counts as equal, including two layouts whose names are
        // both null.
        if (o instanceof LayoutBase) {
            return TextUtils.equals(name, ((LayoutBase) o).getName());
        }
        return this == o;
    }

    private String name;
    private List<LayoutBase> leftLayouts;
    private RectF locationRect;
    private RectF otherRect;
    private List<LayoutBase> rightLayouts;

    private List<RectF> touchListenerRects;

    public List<LayoutBase> getLeftLayouts() {
        return leftLayouts;
    }

    public List<LayoutBase> getRightLayouts() {
        return rightLayouts;
    }

}
