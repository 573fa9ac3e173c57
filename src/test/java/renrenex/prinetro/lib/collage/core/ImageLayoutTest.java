/*
 * Checks cell geometry. It covers mirroring of the picture matrix, equality by name, masks of
 * cells built through the attribute-set constructors, rounded corners and padding of cells bounded
 * by lines, and how a translation cell moves its mask points. withLines turns a flat coordinate
 * list into the cell's lines, and app prepares the CollageConfig singleton that the line-cell
 * tests use.
 */
package renrenex.prinetro.lib.collage.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import renrenex.prinetro.lib.collage.CollageConfig;
import renrenex.prinetro.lib.collage.PathMaskDrawExecutor;
import renrenex.prinetro.lib.collage.SpecialPathMaskDrawExecutor;

@RunWith(RobolectricTestRunner.class)
public class ImageLayoutTest {

    /** Gives the cell one line per four numbers (two end points each), in order around its outline. */
    private static LinePathImageLayout withLines(LinePathImageLayout cell, float... points) {
        List<LayoutLine> lines = new ArrayList<>();
        // Names run line0, line1 and so on in the order given, and the padding orientation map
        // refers to lines by these names.
        for (int i = 0; i < points.length; i += 4) {
            lines.add(new LayoutLine("line" + i / 4, points[i], points[i + 1], points[i + 2], points[i + 3]));
        }
        cell.setLineList(lines);
        return cell;
    }

    private static Application app() {
        // Sets the show size and creates the singleton before any cell is built, so getSingleton
        // returns a configured instance in the tests below.
        CollageConfig.InitMaxShowSize(1000, 1000);
        CollageConfig.CreateSingleton(RuntimeEnvironment.getApplication(), 1);
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void flipsMirrorTheCellsPicture() {
        ImageLayout cell = new ImageLayout(RuntimeEnvironment.getApplication());
        // A 100x100 picture in a 100x100 cell keeps the mapping simple enough to trace each flip
        // by hand.
        cell.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        cell.measure(size, size);
        cell.layout(0, 0, 100, 100);

        float[] point = {10, 30};
        // The horizontal flip maps x to 100 - x, so (10, 30) becomes (90, 30).
        cell.flipHorizontal();
        cell.getImageViewMatrix().mapPoints(point);
        assertArrayEquals(new float[]{90, 30}, point, 0.01f);

        point = new float[]{10, 30};
        // The vertical flip adds to the horizontal one, so (10, 30) becomes (90, 70).
        cell.flipVertical();
        cell.getImageViewMatrix().mapPoints(point);
        assertArrayEquals(new float[]{90, 70}, point, 0.01f);

        // a divider drag resizes the cell; the picture stays mirrored
        cell.layout(0, 0, 200, 100);
        point = new float[]{10, 30};
        cell.getImageViewMatrix().mapPoints(point);
        assertArrayEquals(new float[]{140, 70}, point, 0.01f);
    }

    @Test
    public void cellsWithTheSameNameAreEqual() {
        ImageLayout cell = new ImageLayout(RuntimeEnvironment.getApplication());
        cell.setName("c1");
        ImageLayout other = new ImageLayout(RuntimeEnvironment.getApplication());
        // new String makes a distinct object, so the set lookup succeeds only if equals and
        // hashCode go by the name's contents rather than identity.
        other.setName(new String("c1")); // as read from a template
        assertTrue(new HashSet<>(Collections.singleton(cell)).contains(other));
    }

    @Test
    public void cellsInflatedFromALayoutFileBuildTheirMasks() {
        Application app = app();
        // An empty attribute set goes through the same constructors that layout inflation uses.
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        ShapePathImageLayout shape = new ShapePathImageLayout(app, attrs);
        shape.setLocationRect(new RectF(100, 100, 300, 300));
        SpecialShapePathImageLayout special = new SpecialShapePathImageLayout(app, attrs);
        special.setLocationRect(new RectF(100, 100, 300, 300));
        // The lines y = 100, x = 300, y = 300 and x = 100 enclose the square from 100 to 300.
        // buildPath turns them into the mask.
        LinePathImageLayout line = withLines(new LinePathImageLayout(app, attrs),
                0, 100, 1000, 100, 300, 0, 300, 1000, 0, 300, 1000, 300, 100, 0, 100, 1000);
        line.buildPath();

        for (ImageLayout cell : new ImageLayout[]{shape, special, line}) {
            assertTrue(cell.contains(200, 200));
            // (200, 200) is the square's centre. x = 350 lies past the right edge at 300.
            assertFalse(cell.contains(350, 200));
        }
        assertTrue(shape.getLayoutDraw() instanceof PathMaskDrawExecutor);
        assertTrue(special.getLayoutDraw() instanceof SpecialPathMaskDrawExecutor);
        assertTrue(line.getLayoutDraw() instanceof PathMaskDrawExecutor);
    }

    @Test
    public void roundedCornersOfALineCellStayOnItsEdges() {
        Application app = app();
        // a triangle: sloped right edge, bottom edge, sloped left edge; apex (200,100)
        LinePathImageLayout cell = withLines(new LinePathImageLayout(app),
                300, 300, 200, 100, 0, 300, 1000, 300, 100, 300, 200, 100);
        cell.setLayoutRound(20 / CollageConfig.getSingleton().layout2screen(500)); // a radius of 20
        cell.buildPath();

        assertTrue(cell.contains(200, 250));
        assertTrue(cell.contains(250, 220));
        assertTrue(cell.contains(200, 112));
        // The apex is at y 100, so a point 4 below it falls in the rounded-off tip while y 112 is
        // still inside.
        assertFalse(cell.contains(200, 104)); // cut off by the apex's rounding
        assertFalse(cell.contains(130, 115));
        // one start, control and end point per corner, the control point at the corner
        List<PointF> bezier = cell.getBezierPointList();
        // Three corners times start, control and end gives 9 points. Control points at indices 1,
        // 4 and 7 follow the corners in line order.
        assertEquals(9, bezier.size());
        assertEquals(new PointF(300, 300), bezier.get(1));
        assertEquals(new PointF(100, 300), bezier.get(4));
        assertEquals(new PointF(200, 100), bezier.get(7));
    }

    @Test
    public void paddingMovesASlopedEdgeTowardsItsSide() {
        Application app = app();
        // sloped top edge (slope 0.25), right, bottom and left edges
        LinePathImageLayout cell = withLines(new LinePathImageLayout(app),
                100, 100, 300, 150, 300, 0, 300, 1000, 0, 300, 1000, 300, 100, 0, 100, 1000);
        cell.setPaddingLayout(10);
        cell.setPaddingOrientation(Collections.singletonMap("line0", "bottom"));
        // Applied again after the orientation map, so the 10 padding moves line0 towards its
        // bottom side.
        cell.setPaddingLayout(10);

        // the top edge moves down 10 across its slope, so 10 / cos(atan(0.25)) at the left edge
        PointF topLeft = cell.getVertexPointList().get(3);
        assertEquals(100, topLeft.x, 0.01);
        assertEquals(110.31, topLeft.y, 0.05);
    }

    @Test
    public void aTranslationCellsMaskFollowsItsSideEdges() {
        TranslationLayout cell = new TranslationLayout(RuntimeEnvironment.getApplication());
        cell.setLocationRect(new RectF(0, 0, 200, 200));
        PointF fixed = new PointF(0, 100);
        PointF moving = new PointF(200, 100);
        // The first list holds only the fixed point (0, 100). The second runs from (100, 0)
        // through (200, 50) to the moving point (200, 100).
        cell.iniPathRecordList(Arrays.asList(Collections.singletonList(fixed),
                Arrays.asList(new PointF(100, 0), new PointF(200, 50), moving)));
        cell.setConstDot(Collections.singletonList(0));

        // Traced: changeRightMobile(20) takes the moving point from 200 to 220, and
        // changeLeftMobile(10) then brings it to 210. The point in the first list, marked by
        // constDot, stays at 0 throughout.
        cell.changeRightMobile(20);
        assertEquals(220, moving.x, 0.01);
        cell.changeLeftMobile(10);
        assertEquals(210, moving.x, 0.01);
        assertEquals(0, fixed.x, 0.01);
    }
}
