package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image view whose touch handling can be switched off; panning re-centres after each move.
 */
public class ShapeViewTouch extends ImageViewTouch {
    protected boolean lockTouch = false;

    public ShapeViewTouch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void panBy(double dx, double dy) {
        RectF rect = getBitmapRect();
        // The delta is packed into left/top so updateRect can clamp it against the bitmap bounds
        // before translating.
        mScrollRect.set((float) dx, (float) dy, 0.0F, 0.0F);
        updateRect(rect, mScrollRect);
        postTranslate(mScrollRect.left, mScrollRect.top);
        center(true, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while locked means the gesture is not consumed and the parent view may
        // handle it.
        if (lockTouch) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setLockTouch(boolean lockTouch) {
        this.lockTouch = lockTouch;
    }
}
