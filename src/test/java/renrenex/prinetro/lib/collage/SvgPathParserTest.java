/*
 * Checks SvgPathParser by comparing the bounds of each parsed path with a Path built by hand.
 * Comparing bounds lets absolute, relative, implicit-repeat and exponent spellings of one shape
 * all match. Malformed strings must raise ParseException.
 */
package renrenex.prinetro.lib.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class SvgPathParserTest {

    /**
     * Only bounds are compared, so two paths with the same extent pass. The d string doubles as
     * the failure message.
     */
    private static void assertDraws(Path expected, String d) throws ParseException {
        RectF want = new RectF();
        RectF got = new RectF();
        expected.computeBounds(want, true);
        new SvgPathParser().parsePath(d).computeBounds(got, true);
        assertEquals(d, want, got);
    }

    @Test
    public void parsesAbsoluteAndRelativeCommandsAndRejectsMalformedPaths() throws Exception {
        Path box = new Path();
        box.moveTo(10, 10);
        box.lineTo(30, 10);
        box.lineTo(30, 40);
        box.lineTo(10, 40);
        box.close();
        assertDraws(box, "M10,10 L30,10 L30,40 L10,40 Z");
        assertDraws(box, "m10 10 h20 v30 h-20 z");
        // Coordinate pairs after M with no new command act as implicit line-tos, and 1e1 reads as
        // 10.
        assertDraws(box, "M1e1 10 30 10 30 40 10 40z");

        // S and T reflect the previous control point, which alone reaches y -30 or -40
        Path cubic = new Path();
        cubic.moveTo(0, 0);
        cubic.cubicTo(0, 10, 20, 30, 20, 0);
        cubic.cubicTo(20, -30, 40, -10, 40, 0);
        // S reflects the previous second control point (20, 30) about the end point (20, 0),
        // giving (20, -30). That point is what pushes the bounds to y -30.
        assertDraws(cubic, "M0 0C0 10 20 30 20 0S40-10 40 0");
        assertDraws(cubic, "M0 0c0 10 20 30 20 0s20-10 20 0");
        Path quad = new Path();
        quad.moveTo(0, 0);
        quad.quadTo(10, 40, 20, 0);
        quad.quadTo(30, -40, 40, 0);
        // T reflects (10, 40) about (20, 0), giving the implied control point (30, -40).
        assertDraws(quad, "M0 0Q10 40 20 0T40 0");
        assertDraws(quad, "M0 0q10 40 20 0t20 0");

        // a move after z starts from the closed subpath's first point
        Path two = new Path();
        two.moveTo(10, 10);
        two.lineTo(20, 20);
        two.close();
        two.moveTo(10, 30);
        two.lineTo(15, 30);
        // After z the current point returns to (10, 10), so m0 20 moves to (10, 30) and h5 ends at
        // (15, 30).
        assertDraws(two, "M10 10l10 10zm0 20h5");

        // Rejected in turn: null, a move missing its y, an unknown command X, numbers with no
        // leading command, and an arc command.
        for (String bad : new String[]{null, "M10 L20 20", "M10 10 X5 5", "10 10", "M0 0 A5 5 0 0 1 10 10"}) {
            try {
                new SvgPathParser().parsePath(bad);
                fail(bad);
            } catch (ParseException expected) {
            }
        }
    }
}
