/*
 * Checks GPU filters on a generated picture under Robolectric's native graphics. Each filter comes
 * from the factory, runs through the asynchronous call the app uses, and is compared pixel by
 * pixel. One test requires every type to change the picture in its own way. BRANNAN and a null
 * type are expected to leave it untouched. The other test checks that a group's mix spans from the
 * original to the full effect.
 */
package renrenex.prinetro.instafilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renrenex.prinetro.lib.filter.gpu.GPUFilterFactory;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilter;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilterGroup;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUFilterTest {

    /** A picture with many hues and brightnesses. */
    public static Bitmap picture() {
        int[] pixels = new int[32 * 32];
        for (int i = 0; i < pixels.length; i++) {
            // Hue steps 11.25 degrees per column and covers 0 to 348.75. Saturation and value rise
            // 0.02 per row. For example, index 33 (row 1, column 1) gets hue 11.25, saturation
            // 0.32 and value 0.37.
            pixels[i] = Color.HSVToColor(new float[]{(i % 32) * 11.25f, 0.3f + (i / 32) * 0.02f, 0.35f + (i / 32) * 0.02f});
        }
        return Bitmap.createBitmap(pixels, 32, 32, Bitmap.Config.ARGB_8888);
    }

    public static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Runs the filter as the app does and waits for the result posted to the main thread. */
    private static Bitmap filter(Bitmap src, GPUImageFilter filter) throws InterruptedException {
        final List<Bitmap> result = new ArrayList<>();
        GPUFilter.asyncFilterForFilter(src, filter, filtered -> {
            // The result must be delivered on the main thread.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            result.add(filtered);
        });
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so the posted
        // result runs. If nothing arrives, get(0) throws and fails the test.
        for (int i = 0; i < 500 && result.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get(0);
    }

    private static GPUImageFilter filterOf(GPUFilterType type) {
        return GPUFilterFactory.createFilterForType(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void everyTypeChangesThePictureDifferentlyButNullAndBrannanLeaveIt() throws Exception {
        Bitmap src = picture();
        int[] original = pixels(src);
        List<int[]> results = new ArrayList<>();
        for (GPUFilterType type : GPUFilterType.values()) {
            int[] filtered = pixels(filter(src, filterOf(type)));
            // BRANNAN is expected to change nothing, so it stays out of the list that later types
            // must differ from.
            if (type == GPUFilterType.BRANNAN) {
                assertArrayEquals(original, filtered);
                continue;
            }
            assertFalse(type + " changes nothing", Arrays.equals(original, filtered));
            // Each new result is compared against every earlier changing type.
            for (int[] other : results) {
                assertFalse(type + " looks like another type", Arrays.equals(other, filtered));
            }
            results.add(filtered);
        }
        assertArrayEquals(original, pixels(filter(src, filterOf(null))));
    }

    @Test
    public void mixZeroKeepsThePictureAndOneGivesTheFullFilter() throws Exception {
        Bitmap src = picture();
        int[] full = pixels(filter(src, filterOf(GPUFilterType.TONE_WARM)));
        // A fresh TONE_WARM filter, which the cast expects to be a group.
        GPUImageFilterGroup group = (GPUImageFilterGroup) filterOf(GPUFilterType.TONE_WARM);
        for (GPUImageFilter f : group.getFilters()) {
            f.setMix(0f);
        }
        // With mix 0 on every member, the output must equal the source exactly.
        assertArrayEquals(pixels(src), pixels(filter(src, group)));
        for (GPUImageFilter f : group.getFilters()) {
            f.setMix(1f);
        }
        // Setting mix back to 1 on the same group must reproduce the fresh filter's output.
        assertArrayEquals(full, pixels(filter(src, group)));
    }
}
