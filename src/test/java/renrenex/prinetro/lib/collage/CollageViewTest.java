/*
 * Drives the collage view with puzzles built from JSON templates through LayoutFactory and a
 * DefaultLayoutBuilder, after setting the max show size to 1000 x 1000. drag and tap send
 * synthetic down, move and up events. Recorder captures the lines and paths a layout draws, so
 * hint and selection drawing can be measured. Several tests idle the main looper so that work the
 * view posts for later has run before the checks.
 */
package renrenex.prinetro.lib.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;
import renrenex.prinetro.lib.collage.create.DefaultLayoutBuilder;
import renrenex.prinetro.lib.collage.create.LayoutFactory;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.photoeditor.resource.LayoutPuzzleManage;

@RunWith(RobolectricTestRunner.class)
public class CollageViewTest {

    /**
     * Sends down at (x, y), then move and up at (x + dx, y) at times 0, 10 and 20 ms. y never
     * changes, so only horizontal motion is produced.
     */
    private static void drag(CollageView view, float x, float y, float dx) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * Sends down and up at the centre of the cell's location rect, 10 ms apart, with no move in
     * between.
     */
    private static void tap(CollageView view, ImageLayout cell) {
        RectF r = new RectF();
        cell.getLocationRect(r);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /** A collage view on a 1000 x 1000 canvas showing the given template. */
    private static CollageView show(String template) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CollageConfig.InitMaxShowSize(1000, 1000);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(app);
        new LayoutFactory().buildLayouts(new JSONObject(template), builder);
        CollageView view = new CollageView(app, null);
        view.setLayoutPuzzle(builder.getResult());
        return view;
    }

    /** Keeps the lines and paths it is asked to draw. */
    private static class Recorder extends Canvas {
        final List<float[]> lines = new ArrayList<>();
        final List<Path> paths = new ArrayList<>();

        Recorder() {
            // Backed by a real 1000 x 1000 bitmap, so any drawing call not overridden here still
            // has a target.
            super(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            lines.add(new float[]{startX, startY, stopX, stopY});
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            // Stores a copy, so later changes to the caller's Path object do not alter what was
            // recorded.
            paths.add(new Path(path));
        }
    }

    /**
     * c1 fills the left half, and c2 and c3 are the top and bottom of the right half. There are
     * two dividers: v1 at x = 500 with c1 on its left and c2 and c3 on its right, and h1 at y =
     * 500 across the right half between c2 and c3.
     */
    private static final String GRID = "{\"layouts\":[{\"name\":\"c1\",\"rect\":[0,0,500,1000]},"
            + "{\"name\":\"c2\",\"rect\":[500,0,1000,500]},{\"name\":\"c3\",\"rect\":[500,500,1000,1000]}],"
            + "\"vertical\":[{\"name\":\"v1\",\"rect\":[500,0,500,1000],\"left\":[\"c1\"],\"right\":[\"c2\",\"c3\"]}],"
            + "\"horizontal\":[{\"name\":\"h1\",\"rect\":[500,500,1000,500],\"top\":[\"c2\"],\"bottom\":[\"c3\"]}]}";

    /** Two cells either side of a slanted line from (600, 0) to (400, 1000). */
    private static final String SLANT = "{\"publicLines\":[{\"name\":\"p1\",\"rect\":[600,0,400,1000]}],"
            + "\"privateLines\":[{\"name\":\"top\",\"rect\":[0,0,1000,0]},{\"name\":\"bottom\",\"rect\":[0,1000,1000,1000]},"
            + "{\"name\":\"left\",\"rect\":[0,0,0,1000]},{\"name\":\"right\",\"rect\":[1000,0,1000,1000]}],"
            + "\"layouts\":[{\"name\":\"c1\",\"rect\":[0,0,600,1000],\"pathMaskType\":\"line\",\"lineOrder\":\"top,p1,bottom,left\"},"
            + "{\"name\":\"c2\",\"rect\":[400,0,1000,1000],\"pathMaskType\":\"line\",\"lineOrder\":\"top,right,bottom,p1\"}]}";

    /**
     * Dragging the vertical divider of the first two-photo template by 60 must move both the left
     * cell's right edge and the right cell's left edge to x + 60.
     */
    @Test
    public void draggingADividerResizesTheCellsOnBothSides() {
        Application app = RuntimeEnvironment.getApplication();
        CollageConfig.InitMaxShowSize(1000, 1000);
        DefaultLayoutBuilder builder = new DefaultLayoutBuilder(app);
        // the first two-photo template: two cells side by side
        new LayoutFactory().buildLayouts(LayoutPuzzleManage.getSingletManager(app).getPuzzleRess(2).get(0).getJsonObject(), builder);
        LayoutPuzzle puzzle = builder.getResult();
        CollageView view = new CollageView(app, null);
        view.setLayoutPuzzle(puzzle);

        VerticalControlLayout divider = puzzle.getVerControls().get(0);
        ImageLayout left = (ImageLayout) divider.getLeftLayouts().get(0);
        ImageLayout right = (ImageLayout) divider.getRightLayouts().get(0);
        RectF rect = new RectF();
        divider.getLocationRect(rect);
        // The drag starts at the divider's own centre, so the touch lands on the divider rather
        // than inside a cell.
        float x = rect.centerX();
        drag(view, x, rect.centerY(), 60);
        left.getLocationRect(rect);
        assertEquals(x + 60, rect.right, 0.01);
        right.getLocationRect(rect);
        assertEquals(x + 60, rect.left, 0.01);

        // while a cell is being panned the dividers stay put
        puzzle.setAdjustLayoutFlag(false);
        // The drag starts at the divider's new position. rect still holds the right cell's bounds
        // from the line above, so its centerY is used. With the flag off, the edge must stay at x
        // + 60.
        drag(view, x + 60, rect.centerY(), 60);
        right.getLocationRect(rect);
        assertEquals(x + 60, rect.left, 0.01);
    }

    /**
     * GRID has two dividers. Each draws one long line plus two marker strokes, so six segments are
     * expected.
     */
    @Test
    public void theHintDrawsEachDividerAsALineWithAMarker() throws Exception {
        CollageView view = show(GRID);
        Recorder canvas = new Recorder();
        view.hintControlLayout.onDraw(canvas);
        // a long thin line and the two strokes of the short marker for each of the two dividers
        assertEquals(6, canvas.lines.size());
        for (float[] l : canvas.lines) {
            assertTrue(Math.hypot(l[2] - l[0], l[3] - l[1]) > 100);
        }
    }

    @Test
    public void aSelectedSlantedCellIsOutlinedAndHintedAlongItsOwnLines() throws Exception {
        CollageView view = show(SLANT);
        // the cells' paths are built once the view has had time to lay out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Cell 0 is c1, left of the slant, whose rect spans x 0 to 600 and y 0 to 1000.
        ImageLayout cell = view.layoutPuzzle.getImageLayouts().get(0);
        view.onSelectedLayout(cell);

        Recorder canvas = new Recorder();
        view.getSelectedLayout().onDraw(canvas);
        RectF bounds = new RectF();
        // The first recorded path is the selection outline, and its bounds must match the cell's
        // 600 x 1000 extent within 10.
        canvas.paths.get(0).computeBounds(bounds, true);
        assertEquals(600, bounds.width(), 10);
        assertEquals(1000, bounds.height(), 10);

        // the slanted edge is the one that can be dragged, so the hint marks it
        canvas = new Recorder();
        view.hintControlLayout.onDraw(canvas);
        boolean slanted = false;
        for (float[] l : canvas.lines) {
            // A segment counts as slanted only when both its x and its y differ between its ends.
            // Horizontal and vertical lines do not count.
            slanted |= l[0] != l[2] && l[1] != l[3];
        }
        assertTrue(slanted);
    }

    @Test
    public void theSelectionShowsPullButtonsOnTheSidesThatHaveADivider() throws Exception {
        CollageView view = show(GRID);
        // Index 1 is c2, the top-right cell in GRID.
        ImageLayout top = view.layoutPuzzle.getImageLayouts().get(1);
        view.onSelectedLayout(top);
        SelectedLayout selection = view.getSelectedLayout();
        RelativeLayout parent = new RelativeLayout(RuntimeEnvironment.getApplication());
        // The selection adds its buttons into the given parent, and setShowButton sets their
        // visibility from the puzzle's dividers.
        selection.setBtnFather(parent);
        selection.setShowButton(view.layoutPuzzle);
        // top, bottom, left and right buttons: the top-right cell has dividers below and left
        assertEquals(4, parent.getChildCount());
        // In the top, bottom, left, right order: c2's top and right sides lie on the canvas edge
        // and stay invisible, while h1 below and v1 to the left make the bottom and left buttons
        // visible.
        assertEquals(View.INVISIBLE, parent.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, parent.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, parent.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, parent.getChildAt(3).getVisibility());
    }

    @Test
    public void aViewWithoutAPuzzleTakesTouchesAndPendingWorkCalmly() throws Exception {
        CollageView view = new CollageView(RuntimeEnvironment.getApplication(), null);
        // A view that never got a puzzle must take a full drag without throwing. The test has no
        // assertion beyond not crashing.
        drag(view, 100, 100, 10);

        // the puzzle is dropped before the line geometry is due
        view = show(GRID);
        view.setLayoutPuzzle(null);
        // Four seconds of looper time runs any delayed work that show scheduled after the puzzle
        // was cleared. Both this and the drag after it must not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        drag(view, 100, 100, 10);
    }

    @Test
    public void aTapWhileASwapReloadsItsPhotosStartsNoSecondSwap() throws Exception {
        CollageView view = show(GRID);
        ImageLayout left = view.layoutPuzzle.getImageLayouts().get(0);
        ImageLayout right = view.layoutPuzzle.getImageLayouts().get(1);
        Uri a = Uri.parse("file:///photos/a.jpg");
        Uri b = Uri.parse("file:///photos/b.jpg");
        left.setOriImageUri(a);
        // The sizes 200 and 500 differ enough that both photos are loaded again after the swap, as
        // the comment below says.
        left.setImageSize(200);
        right.setOriImageUri(b);
        right.setImageSize(500);
        // a long press on the left cell lifts it; dropping it on the right one swaps the photos, and the
        // sizes differ so much that both are loaded again
        view.switchLeds(left.clonetoSwitchLeds());
        // Runs the work posted by switchLeds before the taps arrive.
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap drops the lifted photo on the right cell and starts the swap. The tap on
        // the left cell comes while the reload is still in progress.
        tap(view, right);
        tap(view, left);
        // Polls for up to about five seconds until the view clears switchLedLayout, which marks
        // the swap as finished.
        for (int i = 0; i < 500 && view.switchLedLayout != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(view.switchLedLayout);
        // The URIs are exchanged exactly once. A second swap started by the extra tap would have
        // put them back.
        assertEquals(b, left.getOriImageUri());
        assertEquals(a, right.getOriImageUri());
    }

    @Test
    public void aMaskCellWhosePathIsNotLoadedYetDrawsWithoutACrash() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare cell has no mask path loaded. Both executors, one made without a path and one
        // with an empty path string, must draw onto the canvas without throwing.
        ImageLayout cell = new ImageLayout(app);
        cell.setLocationRect(new RectF(0, 0, 100, 100));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        new MaskDrawExecutor(cell).drawInView(canvas);
        new MaskDrawExecutor(cell, "").drawInView(canvas);
    }
}
