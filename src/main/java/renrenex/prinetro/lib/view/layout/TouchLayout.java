/*
 * A view that draws one filled circle with a radial gradient as touch feedback. A color comes from
 * setColor or from the PaletteUtil callback and becomes a gradient of that color, faint at the
 * center and denser at the edge, centered on the circle's current center. updateView then runs two
 * 400 ms animators together: one grows the radius by margin and the other fades the paint from
 * opaque to clear. The shader is built with the center and radius present when it is created, so
 * setLocation has to be called before the color is set.
 */
package renrenex.prinetro.lib.view.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.lib.view.PaletteUtil;

/**
 * 触摸时出现的渐变效果
 */
public class TouchLayout extends View {
    public Paint mPaint;
    public int margin;
    public int centerX;
    public int centerY;
    public int radius;
    public float[] hsv = new float[3];

    public TouchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        radius = 0;
        // Margin is 20dp in pixels and serves twice: as the radius growth per animation and as the
        // extra gradient radius beyond the current circle.
        margin = ScreenInfoUtil.dip2px(getContext(), 20.0f);
        // Placeholder center used until setLocation supplies one.
        centerX = 300;
        centerY = 300;

    }

    public TouchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchLayout(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, mPaint);
    }

    public void setLocation(int x, int y, int r){
        this.centerX = x;
        this.centerY = y;
        this.radius = r;
        mPaint.setStrokeWidth(margin);
    }

    /**
     * Same hue, saturation and value with two alphas. For example, pure red {0, 1, 1} gives
     * 0x3CFF0000 inside and 0xC8FF0000 outside.
     */
    public int[] getGradientColors(float[] hsv) {
        int[] colors = new int[2];
        int alpha = 60;
        colors[0] = Color.HSVToColor(alpha, hsv);
        colors[1] = Color.HSVToColor(200, hsv);
        return colors;
    }

    public void setPalette(int paletteId) {
        PaletteUtil.getInstance().init(getResources(), paletteId, new PaletteCallback());

        updateView();
    }

    /**
     * 点击设置颜色
     * @param color 当前图片的色值
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        // Gradient radius radius + margin equals the radius the animation ends at, so the outer
        // color reaches the rim just as the growth finishes.
        mPaint.setShader(new RadialGradient(centerX, centerY, radius + margin, getGradientColors(hsv), new float[]{0.0f, 1.0f},
                Shader.TileMode.REPEAT));

        updateView();
    }

    public void updateView() {
        // Starts from the current radius, which the listener keeps writing back. Radius 50 with
        // margin 60 ends at 110, and a later call starts from 110.
        ValueAnimator animator = ValueAnimator.ofInt(radius, radius + margin);
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new RadiusUpdateListener());
        animator.setTarget(TouchLayout.this);
        animator.start();

        // Runs in parallel with the radius animator, so the circle fades out while it expands.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(400);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.addUpdateListener(new AlphaUpdateListener());
        alphaAnimator.setTarget(TouchLayout.this);
        alphaAnimator.start();
    }

    class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            radius = (Integer)animation.getAnimatedValue();
            // invalidate must run on the UI thread; from any other thread the redraw is posted
            // instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Paint alpha scales the shader colors' own alpha, so the whole gradient fades.
            mPaint.setAlpha((Integer)animation.getAnimatedValue());
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    class PaletteCallback implements PaletteUtil.PatternCallBack {
        @Override
        public void onCallBack(Drawable drawable, int color) {
            // Builds the same gradient as setColor, using the color PaletteUtil delivers.
            Color.colorToHSV(color, hsv);
            mPaint.setShader(new RadialGradient(centerX, centerY, radius + margin, getGradientColors(hsv), new float[]{0.0f, 1.0f},
                    Shader.TileMode.REPEAT));
        }
    }
}
