/*
 * Builds every bundled template for 1 to 20 photos twice: at full size with DefaultLayoutBuilder
 * and as a 90 dp icon with SampleLayoutBuilder. cellsInside checks each result. Templates with the
 * same photo count must also produce distinct full-size arrangements, and the total template count
 * is pinned.
 */
package renrenex.prinetro.lib.collage.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import renrenex.prinetro.lib.collage.CircularDrawExecutor;
import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.sysutillib.ScreenInfoUtil;
import renrenex.prinetro.photoeditor.resource.LayoutPuzzleManage;
import renrenex.prinetro.photoeditor.resource.PuzzleRes;

@RunWith(RobolectricTestRunner.class)
public class LayoutFactoryTest {

    /** Checks that the puzzle has a cell for each photo, inside width x height, and returns its arrangement. */
    private static String cellsInside(PuzzleRes res, LayoutPuzzle puzzle, float width, float height) {
        StringBuilder arrangement = new StringBuilder();
        Set<Integer> orders = new HashSet<>();
        RectF r = new RectF();
        for (ImageLayout cell : puzzle.getImageLayouts()) {
            cell.getLocationRect(r);
            assertTrue(res.getName() + " " + r, r.left >= 0 && r.top >= 0 && r.left < r.right && r.top < r.bottom
                    && r.right <= width + 1 && r.bottom <= height + 1);
            // There must be exactly as many cells as photos and every order from 1 to N must
            // appear, so the orders are 1 to N, each used once.
            orders.add(cell.getImageExtras().getImageOrder());
            // The check runs both ways: a name containing "circular" requires a
            // CircularDrawExecutor, and any other name forbids one.
            assertEquals(res.getName(), res.getName().contains("circular"), cell.getLayoutDraw() instanceof CircularDrawExecutor);
            arrangement.append(r);
        }
        assertEquals(res.getName(), res.getImageNumber(), puzzle.getImageLayouts().size());
        for (int i = 1; i <= res.getImageNumber(); i++) {
            assertTrue(res.getName() + " photo " + i, orders.contains(i));
        }
        return arrangement.toString();
    }

    @Test
    public void everyTemplateBuildsItsPhotoCellsInsideTheCanvas() {
        Application app = RuntimeEnvironment.getApplication();
        CollageConfig.InitMaxShowSize(1000, 1000);
        LayoutFactory factory = new LayoutFactory();
        // 90 dp in pixels, the same size passed to SampleLayoutBuilder, is the bound for the icon
        // layouts.
        int icon = ScreenInfoUtil.dip2px(app, 90);
        int files = 0;
        for (int n = 1; n <= 20; n++) {
            Set<String> arrangements = new HashSet<>();
            for (PuzzleRes res : LayoutPuzzleManage.getSingletManager(app).getPuzzleRess(n)) {
                DefaultLayoutBuilder builder = new DefaultLayoutBuilder(app);
                factory.buildLayouts(res.getJsonObject(), builder);
                // The canvas bounds come from the singleton's screen size, read after each build.
                CollageConfig config = CollageConfig.getSingleton();
                arrangements.add(cellsInside(res, builder.getResult(), config.getScreenWidth(), config.getScreenHeight()));

                SampleLayoutBuilder sample = new SampleLayoutBuilder(app, 90);
                factory.buildLayouts(res.getJsonObject(), sample);
                cellsInside(res, sample.getResult(), icon, icon);
                files++;
            }
            // Equal sizes mean no two templates of the same photo count produced the same set of
            // rects.
            assertEquals("templates of " + n + " photos differ",
                    LayoutPuzzleManage.getSingletManager(app).getPuzzleRess(n).size(), arrangements.size());
        }
        assertEquals(216, files);
    }
}
