/*
 * Models a horizontal divider between image cells. It holds its own rectangle plus the cells above
 * it (topLayouts) and below it (bottomLayouts). Dragging it vertically shifts its own rectangle
 * and pushes the adjacent edge of each neighbour. Divider neighbours are shifted as whole
 * rectangles, not through their own methods. contains widens the touch target with bands centred
 * on the neighbouring cells' edges and keeps those bands for getTouchListenerRects. Left and right
 * neighbours are not tracked.
 */
package renrenex.prinetro.lib.collage.core;

import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalControlLayout implements LayoutBase {

    private List<LayoutBase> bottomLayouts = new ArrayList<>();
    private RectF locationRect = new RectF();
    private List<LayoutBase> topLayouts = new ArrayList<>();
    private String name;
    private RectF otherRect = new RectF();
    private List<RectF> touchListenerRects = new ArrayList<>();



    @Override
    public void setLocationRect(RectF rect) {
        locationRect.set(rect);
    }


    @Override
    public void getLocationRect(RectF rect) {
        rect.set(locationRect);
    }



    /**
     * Moves the divider up by the magnitude of top, whatever its sign. The raw signed value goes
     * to the neighbours. Bottom cells get changeTopMobile and top cells get changeBottomMobile, so
     * their facing edges follow the divider. Nested dividers have their rectangles shifted
     * directly instead. That means their own neighbour lists are not moved in turn.
     */
    @Override
    public void changeTopMobile(float top) {
        locationRect.top -= Math.abs(top);
        locationRect.bottom -= Math.abs(top);

        for (LayoutBase base : bottomLayouts) {
            if (base instanceof HorizontalControlLayout) {
                HorizontalControlLayout control = (HorizontalControlLayout) (base);
                control.locationRect.top -= Math.abs(top);
                control.locationRect.bottom -= Math.abs(top);
            } else {
                base.changeTopMobile(top);
            }
        }
        for (LayoutBase base : topLayouts) {
            if (base instanceof HorizontalControlLayout) {
                HorizontalControlLayout control = (HorizontalControlLayout) (base);
                control.locationRect.top -= Math.abs(top);
                control.locationRect.bottom -= Math.abs(top);
            } else {
                base.changeBottomMobile(top);
            }
        }
    }


    /**
     * Only widens or narrows this divider's own rectangle. Nothing is passed to neighbours.
     */
    @Override
    public void changeLeftMobile(float left) {

        locationRect.left += left;

    }

    @Override
    public void changeRightMobile(float right) {

        locationRect.right += right;

    }

    /**
     * Mirrors changeTopMobile, moving everything down by the magnitude of bottom. Neighbours
     * receive the signed value.
     */
    @Override
    public void changeBottomMobile(float bottom) {

        locationRect.top += Math.abs(bottom);
        locationRect.bottom += Math.abs(bottom);

        for (LayoutBase base : bottomLayouts) {
            if (base instanceof HorizontalControlLayout) {
                HorizontalControlLayout control = (HorizontalControlLayout) (base);
                control.locationRect.top += Math.abs(bottom);
                control.locationRect.bottom += Math.abs(bottom);
            } else {
                base.changeTopMobile(bottom);
            }
        }
        for (LayoutBase base : topLayouts) {
            if (base instanceof HorizontalControlLayout) {
                HorizontalControlLayout control = (HorizontalControlLayout) (base);
                control.locationRect.top += Math.abs(bottom);
                control.locationRect.bottom += Math.abs(bottom);
            } else {
                base.changeBottomMobile(bottom);
            }
        }
    }

    /**
     * Horizontal dividers ignore side neighbours, so this method and addRightLayout do nothing.
     */
    @Override
    public void addLeftLayout(LayoutBase base) {
    }

    @Override
    public void addTopLayout(LayoutBase base) {
        if (base != null)
            topLayouts.add(base);

    }

    @Override
    public void addRightLayout(LayoutBase base) {
    }

    @Override
    public void addBottomLayout(LayoutBase base) {
        if (base != null)
            bottomLayouts.add(base);
    }


    /**
     * Rebuilds the touch target list on every call, starting with the divider's own rectangle.
     * Each shape-cell neighbour adds a band as tall as the divider, centred on that cell's edge
     * that faces the divider, and as wide as the divider. For example, a divider 20 high and a top
     * cell whose bottom is 300 give a band from 290 to 310. The point is inside if any rectangle
     * contains it.
     */
    @Override
    public boolean contains(float x, float y) {
        touchListenerRects = new ArrayList<>();
        touchListenerRects.add(locationRect);
        for (LayoutBase base : topLayouts) {
            if (base instanceof ShapePathImageLayout) {
                RectF rect = new RectF();
                base.getLocationRect(rect);
                float bottom = rect.bottom;
                rect = new RectF();
                rect.top = bottom - locationRect.height() / 2f;
                rect.bottom = bottom + locationRect.height() / 2f;
                rect.left = locationRect.left;
                rect.right = locationRect.right;
                touchListenerRects.add(rect);

            }
        }
        for (LayoutBase base : bottomLayouts) {
            if (base instanceof ShapePathImageLayout) {
                RectF rect = new RectF();
                base.getLocationRect(rect);
                float top = rect.top;
                rect = new RectF();
                rect.top = top - locationRect.height() / 2f;
                rect.bottom = top + locationRect.height() / 2f;
                rect.left = locationRect.left;
                rect.right = locationRect.right;
                touchListenerRects.add(rect);


            }
        }

        boolean isInRect = false;
        for (RectF rect : touchListenerRects) {
            isInRect = rect.contains(x, y);
            if (isInRect) {
                break;
            }
        }

        return isInRect;
    }


    /**
     * Returns the absolute difference between the two top edges, or 0 for null. otherRect is
     * reused as a scratch rectangle on each call.
     */
    @Override
    public float centreDistance(LayoutBase base) {
        float result = 0;
        if (base == null)
            return result;
        base.getLocationRect(otherRect);
        result = otherRect.top - locationRect.top;
        return Math.abs(result);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }


    public List<RectF> getTouchListenerRects() {
        return touchListenerRects;
    }

    /**
     * Identity is by name: two layouts with equal names, including both null, count as equal.
     * Other objects fall back to reference equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LayoutBase) {
            return TextUtils.equals(name, ((LayoutBase) obj).getName());
        }
        return this == obj;

    }

    public List<LayoutBase> getTopLayouts() {
        return topLayouts;
    }

    public List<LayoutBase> getBottomLayouts() {
        return bottomLayouts;
    }
}
