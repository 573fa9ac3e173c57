/*
 * Exercises a draggable text layer under Robolectric through one ordered scenario: dragging, tap
 * detection, zooming by the corner icon, and deleting. Host is a small activity implementing
 * TextManagerListener that counts or acts on each callback. touch() builds events at view centres
 * and sends them through the window so normal hit-testing picks the target. Each step depends on
 * the earlier ones. The layer must be initialized, added and laid out before any touch, and
 * deleting depends on the host removing the view.
 */
package com.zalvolia.dragtextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DragTextViewTest {

    /** Hosts text layers as the collage editor does. */
    public static class Host extends Activity implements TextManagerListener {
        FrameLayout frame;
        DragTextView selectview;
        /**
         * Counters compared after the tap sequence; downs counts onTapListener calls.
         */
        int singleTaps, doubleTaps, downs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            frame = new FrameLayout(this);
            setContentView(frame);
        }

        public void onAddViewListener(DragTextView v) { selectview = v; }
        public void onSingleTapOnTextView() { singleTaps++; }
        public void onDoubleTapOnTextView() { doubleTaps++; }
        /**
         * Removes whichever layer was last registered through onAddViewListener and clears it,
         * which the final assertions check.
         */
        public void onTextDeleteTapListener() { frame.removeView(selectview); selectview = null; }
        public boolean onSizeLessExceed(boolean exceed) { return false; }
        public void onTapListener(View view) { downs++; }
        public void onLayoutParamsTvModified(FrameLayout.LayoutParams lp) { selectview.setLayoutParmasExistView(lp); }
    }

    private Host host;

    /** Sends one touch to the window at the centre of view, shifted by (dx, dy). */
    private void touch(View view, int action, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Advancing the paused main looper also advances SystemClock, so successive events get
        // distinct, increasing timestamps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        long time = SystemClock.uptimeMillis();
        // For example, a 200x80 view at screen (10, 20) with dx 50 gives x = 10 + 100 + 50 = 160.
        MotionEvent e = MotionEvent.obtain(time, time, action,
                at[0] + view.getWidth() / 2f + dx, at[1] + view.getHeight() / 2f + dy, 0);
        host.getWindow().getDecorView().dispatchTouchEvent(e);
    }

    @Test
    public void dragsReportsTapsZoomsAndDeletes() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        DragTextView view = new DragTextView(host, "DOUBLE TAP TO EDIT TEXT HERE...");
        view.intializeview(R.drawable.sticker_zoom, R.drawable.sticker_del, R.drawable.border_textview, 40);
        // Initializing is expected to register the layer with the host.
        assertSame(view, host.selectview);
        host.frame.addView(view);
        view.SetTextString("Hello", "ADD TEXT");
        // Running pending main-thread work lays the view out, so the sizes and screen positions
        // that touch() reads are real.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on child order: text, then the delete icon, then the zoom icon.
        TextView text = (TextView) view.getChildAt(0);
        View delete = view.getChildAt(1), zoom = view.getChildAt(2);
        assertEquals("Hello", view.getTextString());

        int left = view.getLeft(), top = view.getTop();
        touch(text, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text, MotionEvent.ACTION_MOVE, 50, 30);
        touch(text, MotionEvent.ACTION_UP, 50, 30);
        assertEquals(left + 50, view.getLeft());
        assertEquals(top + 30, view.getTop());

        touch(text, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text, MotionEvent.ACTION_UP, 0, 0);
        // A one-second pause lets the lone tap be reported as a single tap. The next pair is sent
        // back to back so it counts as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(text, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text, MotionEvent.ACTION_UP, 0, 0);
        touch(text, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text, MotionEvent.ACTION_UP, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, host.singleTaps);
        assertEquals(1, host.doubleTaps);
        assertEquals(4, host.downs);

        // Dragging the zoom icon twice as far from the text's centre doubles the text size.
        float size = text.getTextSize();
        float cx = text.getWidth() / 2f, cy = text.getHeight() / 2f;
        int[] t = new int[2], z = new int[2];
        text.getLocationOnScreen(t);
        zoom.getLocationOnScreen(z);
        // (ox, oy) is the zoom icon's centre relative to the text's centre. Moving the finger by
        // that offset doubles the distance. For example, an icon 60 px right and 20 px down ends
        // 120 right and 40 down, and the size is checked to within 1 px.
        float ox = z[0] + zoom.getWidth() / 2f - t[0] - cx, oy = z[1] + zoom.getHeight() / 2f - t[1] - cy;
        touch(zoom, MotionEvent.ACTION_DOWN, 0, 0);
        touch(zoom, MotionEvent.ACTION_MOVE, ox, oy);
        touch(zoom, MotionEvent.ACTION_UP, ox, oy);
        assertEquals(2 * size, text.getTextSize(), 1);

        view.HideBorderView();
        assertEquals(View.GONE, delete.getVisibility());
        // The border is shown again so the delete icon is visible to tap.
        view.ShowBorderView(R.drawable.border_textview);
        touch(delete, MotionEvent.ACTION_DOWN, 0, 0);
        touch(delete, MotionEvent.ACTION_UP, 0, 0);
        assertNull(host.selectview);
        assertEquals(0, host.frame.getChildCount());
    }
}
