/*
 * Robolectric test that drives the filter screen end to end. A collage bitmap placed in
 * SwapBitmap.swapIn is what the screen first shows. Tapping the third filter thumbnail replaces it
 * with a filtered bitmap, and the next button stores that bitmap in Utils.finalbmp and starts
 * ShareActivity, which must show the very same instance. Native graphics mode gives bitmaps real
 * pixels, so the filtered pixels can be compared with the input.
 */
package renrenex.prinetro.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import renrenex.prinetro.instafilter.GPUFilterTest;
import renrenex.prinetro.lib.async.Utils;
import renrenex.prinetro.lib.swap.SwapBitmap;
import renrenex.prinetro.photoeditor.share.ShareActivity;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    /**
     * Reads the bitmap in the filter screen's main image view; the casts assume the view holds a
     * BitmapDrawable.
     */
    private static Bitmap shown(FilterActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.filter_image)).getDrawable()).getBitmap();
    }

    @Test
    public void aTappedFilterChangesThePictureAndNextHandsItToShare() throws Exception {
        Bitmap collage = Bitmap.createScaledBitmap(GPUFilterTest.picture(), 320, 240, false);
        // Set before the activity is built, because the next check expects the screen to show
        // exactly this instance once setup finishes.
        SwapBitmap.swapIn = collage;
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertSame(collage, shown(activity));

        RecyclerView strip = activity.findViewById(R.id.recycler_view);
        // Position 2 is the third thumbnail. findViewHolderForAdapterPosition gives null unless
        // that item is already laid out, so the strip must have bound it during setup.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The filtered picture arrives later, so this polls up to 500 times, 10 ms apart (about 5
        // s). Each round idles the main looper, and polling stops as soon as the shown bitmap is
        // no longer the input instance.
        for (int i = 0; i < 500 && shown(activity) == collage; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap filtered = shown(activity);
        // A new instance is not enough; its pixels must also differ from the input's.
        assertFalse(Arrays.equals(GPUFilterTest.pixels(collage), GPUFilterTest.pixels(filtered)));

        activity.findViewById(R.id.filter_next).performClick();
        // Same instance, not an equal copy, is what the next step hands over.
        assertSame(filtered, Utils.finalbmp);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertSame(filtered, ((BitmapDrawable) ((ImageView) share.findViewById(R.id.save_image)).getDrawable()).getBitmap());
    }
}
