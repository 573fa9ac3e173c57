/*
 * Draws the wait ring and animates it by redrawing itself. Each onDraw splits 360 degrees evenly
 * among the configuration's colours, draws one arc per colour from the current angle, advances the
 * angle by 6 degrees and, while the view is shown, posts the next frame 16 ms later. The
 * configuration is read on every frame, so a new one set through setConfiguration shows on the
 * next draw.
 */
package renrenex.prinetro.multiple.SimpleLoader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring of arcs, one per colour of the configuration, that turns while the view is shown.
 */
public class SimpleArcLoader extends View {

    public enum STYLE {
        // the arcs meet and close the ring
        COMPLETE_ARC(0);

        /**
         * Degrees cut from the end of each arc's share; 0 makes neighbouring arcs touch.
         */
        final int gapDegrees;

        STYLE(int gapDegrees) {
            this.gapDegrees = gapDegrees;
        }
    }

    private static final int STEP_DEGREES = 6;
    private static final int FRAME_MS = 16;

    private ArcConfiguration configuration;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private int angle;

    public SimpleArcLoader(Context context) {
        super(context);
        configuration = new ArcConfiguration(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setConfiguration(ArcConfiguration configuration) {
        this.configuration = configuration;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = configuration.getArcWidth() / 2;
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(configuration.getArcWidth());
        int[] colors = configuration.getColors();
        // For example, three colours give 120 degrees each, with arcs starting at angle, angle +
        // 120 and angle + 240.
        float share = 360f / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawArc(oval, angle + i * share, share - configuration.getLoaderStyle().gapDegrees, false, paint);
        }
        angle = (angle + STEP_DEGREES) % 360;
        if (isShown()) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
