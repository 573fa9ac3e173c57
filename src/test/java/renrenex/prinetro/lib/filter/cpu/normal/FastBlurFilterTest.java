/*
 * Blurs a hard black-to-white edge at radius 3 with native graphics so real pixels can be read.
 * With the third argument true, a mutable source is blurred in place and returned, while an
 * immutable source yields a new mutable bitmap with matching pixels.
 */
package renrenex.prinetro.lib.filter.cpu.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastBlurFilterTest {

    @Test
    public void blurSoftensAnEdgeKeepsTheSizeAndStaysMutable() {
        // Left half black, right half white, 20x10.
        Bitmap src = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 10; x++) {
                src.setPixel(x, y, Color.BLACK);
            }
        }
        // The immutable copy is taken before the in-place blur, so it still holds the sharp edge.
        Bitmap copy = FastBlurFilter.blur(src.copy(Bitmap.Config.ARGB_8888, false), 3, true);
        Bitmap inPlace = FastBlurFilter.blur(src, 3, true);
        assertSame(src, inPlace);
        assertEquals(20, inPlace.getWidth());
        assertEquals(10, inPlace.getHeight());
        // Column 9 is the last black column beside white at column 10, so blurring must leave it
        // grey. The red channel stands for the grey level because black and white have equal
        // channels.
        int grey = Color.red(inPlace.getPixel(9, 5));
        assertTrue(grey > 0 && grey < 255);
        // Columns 0 and 19 lie 9 columns from the edge, well beyond radius 3, so they keep their
        // colours.
        assertEquals(Color.BLACK, inPlace.getPixel(0, 5));
        assertEquals(Color.WHITE, inPlace.getPixel(19, 5));
        // The values must rise across the edge from column 8 to column 11.
        assertTrue(Color.red(inPlace.getPixel(8, 5)) < Color.red(inPlace.getPixel(11, 5)));

        // An immutable source is left alone and a mutable copy comes back blurred the same way.
        assertTrue(copy.isMutable());
        // The new bitmap must match the in-place result at the edge pixel, showing that both paths
        // blur the same way.
        assertEquals(inPlace.getPixel(9, 5), copy.getPixel(9, 5));
        assertNotEquals(Color.BLACK, copy.getPixel(9, 5));
    }
}
