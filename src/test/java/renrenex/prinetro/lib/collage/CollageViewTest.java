package renrenex.prinetro.lib.collage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;
import renrenex.prinetro.lib.collage.create.DefaultLayoutBuilder;
import renrenex.prinetro.lib.collage.create.LayoutFactory;
import renrenex.prinetro.lib.collage.create.LayoutPuzzle;
import renrenex.prinetro.photoeditor.resource.LayoutPuzzleManage;

@RunWith(RobolectricTestRunner.class)
public class CollageViewTest {

    private static void drag(CollageView view, float x, float y, float dx) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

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
        float x = rect.centerX();
        drag(view, x, rect.centerY(), 60);
        left.getLocationRect(rect);
        assertEquals(x + 60, rect.right, 0.01);
        right.getLocationRect(rect);
        assertEquals(x + 60, rect.left, 0.01);

        // while a cell is being panned the dividers stay put
        puzzle.setAdjustLayoutFlag(false);
        drag(view, x + 60, rect.centerY(), 60);
        right.getLocationRect(rect);
        assertEquals(x + 60, rect.left, 0.01);
    }
}
