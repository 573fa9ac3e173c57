/*
 * Checks the bitmap flip helpers on a 2x2 bitmap whose four distinct colours make every mirrored
 * position traceable, and checks that asset decoding returns null for a null or missing path.
 */
package renrenex.prinetro.lib.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void flipsMirrorPixelsAndKeepTheSourceUnlessAsked() {
        // 2x2: red green / blue white.
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        src.setPixel(1, 0, Color.GREEN);
        src.setPixel(0, 1, Color.BLUE);
        src.setPixel(1, 1, Color.WHITE);

        // Passing false leaves src unrecycled, so it can be flipped again below. After the mirror,
        // the left column holds the old right column: green on top, white below.
        Bitmap h = BitmapUtil.FlipHorizontal(src, false);
        assertEquals(Color.GREEN, h.getPixel(0, 0));
        assertEquals(Color.WHITE, h.getPixel(0, 1));

        // Rows swap, so blue and white move to the top row. Passing true recycles src once the
        // flipped copy is made.
        Bitmap v = BitmapUtil.FlipVertical(src, true);
        assertEquals(Color.BLUE, v.getPixel(0, 0));
        assertEquals(Color.WHITE, v.getPixel(1, 0));
        assertEquals(Color.RED, v.getPixel(0, 1));
        // h is a separate bitmap, so recycling src does not affect it.
        assertFalse(h.isRecycled());
        assertEquals(true, src.isRecycled());
    }

    @Test
    public void assetDecodeIsNullForANullOrMissingPath() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertNull(BitmapUtil.getImageFromAssetsFile(res, null));
        // The overload with an extra int argument must also return null for a path that is not in
        // the assets.
        assertNull(BitmapUtil.getImageFromAssetsFile(res, "no/such.png", 2));
    }
}
