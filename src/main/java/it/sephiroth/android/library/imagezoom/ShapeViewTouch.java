package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image view whose touch handling can be switched off; panning re-centres after each move.
 */
public class ShapeViewTouch extends ImageViewTouch {
    protected boolean lockTouch = false;
    private float baseScaleX = 1;
    private float baseScaleY = 1;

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

    /**
     * Scales the picture about the view's centre; -1 on one axis mirrors it. The base matrix takes
     * it, so the zoom read from the user matrix stays positive, and keeps it when it is rebuilt for
     * a new size or picture.
     */
    public void postScale(float sx, float sy) {
        baseScaleX *= sx;
        baseScaleY *= sy;
        mBaseMatrix.postScale(sx, sy, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    protected void getProperBaseMatrix(Drawable drawable, Matrix matrix) {
        super.getProperBaseMatrix(drawable, matrix);
        matrix.postScale(baseScaleX, baseScaleY, getWidth() / 2f, getHeight() / 2f);
    }

    public void setLockTouch(boolean lockTouch) {
        this.lockTouch = lockTouch;
    }
}
