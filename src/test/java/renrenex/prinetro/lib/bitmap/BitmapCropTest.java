/*
 * Exercises the bitmap cropping helpers under Robolectric with native graphics, so pixels written,
 * encoded and decoded can be read back. The first test crops an in-memory bitmap with a
 * centre-scale crop. The other two read PNG files that png writes into the temporary folder and
 * passes by file URI: one decodes them directly, and one runs the asynchronous multi-crop and
 * reports through a listener. waitFor lets that background work run and then delivers the listener
 * callbacks by idling the main looper.
 */
package renrenex.prinetro.lib.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renrenex.prinetro.lib.bitmap.multi.AsyncMultiBitmapsCrop;
import renrenex.prinetro.photoeditor.utils.SampleAsyncMultiBitmapCrop;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCropTest {

    /**
     * The rule gives each test a fresh folder and deletes it afterwards, so files written by png
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Encodes a solid red w x h bitmap as a full-quality PNG into a new temp file and returns its
     * file URI. The stream is closed before returning, so the file is complete when it is decoded.
     */
    private Uri png(int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    @Test
    public void cropCenterScaleKeepsTheCentreInANewMutableBitmap() {
        // 200x100: red | green (middle 100 px) | blue. Covering 50x50 keeps only the green middle.
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.GREEN);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 50; x++) {
                src.setPixel(x, y, Color.RED);
                src.setPixel(199 - x, y, Color.BLUE);
            }
        }
        // Scaling 200x100 by 0.5 to cover 50x50 gives 100x50, and the middle 50 columns map back
        // to source columns 50 to 150. All of those are green.
        Bitmap result = BitmapCrop.cropCenterScaleBitmap(src, 50, 50);
        assertNotSame(src, result);
        assertTrue(result.isMutable());
        assertEquals(50, result.getWidth());
        assertEquals(50, result.getHeight());
        // Pixels are sampled near both side edges rather than the centre, so any red or blue kept
        // at the sides would fail the check.
        assertEquals(Color.GREEN, result.getPixel(1, 25));
        assertEquals(Color.GREEN, result.getPixel(48, 25));
        // Same size in, still a copy: callers recycle src right after.
        assertNotSame(src, BitmapCrop.cropCenterScaleBitmap(src, 200, 100));
    }

    @Test
    public void cropItemImageDecodesAFileUriAtTheGivenSizeAndNullWhenMissing() throws Exception {
        // The shorter side becomes maxSize: sub-sampled down here, scaled up in the multi-crop test.
        Bitmap bitmap = BitmapCrop.CropItemImage(context, png(400, 200), 100);
        // With maxSize 100, the 400x200 image has its shorter side 200 brought to 100, which gives
        // 200x100.
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(100, 50));
        // A URI to a file that does not exist and a null URI must both yield null rather than
        // throw.
        assertNull(BitmapCrop.CropItemImage(context, Uri.fromFile(new File(folder.getRoot(), "none.png")), 100));
        assertNull(BitmapCrop.CropItemImage(context, null, 100));
    }

    @Test
    public void multiCropDeliversBitmapsInUriOrderOnTheMainThreadOrFails() throws Exception {
        // Collects the bitmap list on success or the string "fail" on failure, in callback order,
        // so one list records both outcomes across the two runs.
        final List<Object> results = new ArrayList<Object>();
        AsyncMultiBitmapsCrop.OnMultiBitmapCropListener listener = new AsyncMultiBitmapsCrop.OnMultiBitmapCropListener() {
            public void onMultiBitmapCropStart() {
            }

            public void onMultiBitmapCropSuccess(List<Bitmap> bitmaps) {
                // Confirms that the success callback is delivered on the main thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                results.add(bitmaps);
            }

            public void onMultiBitmapCropFail() {
                results.add("fail");
            }
        };
        // Traced: 400x200 becomes 200x100. For 60x300 the shorter side 60 is scaled up to 100, so
        // it becomes 100x500. The index checks below also fix that results come back in URI order.
        SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(context, Arrays.asList(png(400, 200), png(60, 300)), 100, listener);
        waitFor(results, 1);
        List<Bitmap> bitmaps = (List<Bitmap>) results.get(0);
        assertEquals(100, bitmaps.get(0).getHeight());
        assertEquals(100, bitmaps.get(1).getWidth());
        assertEquals(500, bitmaps.get(1).getHeight());

        // One good file plus one missing file: the whole batch is expected to report a single
        // failure and deliver no list.
        SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(context,
                Arrays.asList(png(40, 40), Uri.fromFile(new File(folder.getRoot(), "none.png"))), 100, listener);
        waitFor(results, 2);
        assertEquals("fail", results.get(1));
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds. Each sleep lets the background crop
     * progress, and each idle runs whatever it posted to the main looper. The final exact-size
     * check also fails if an extra callback arrived.
     */
    private static void waitFor(List<Object> results, int size) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, results.size());
    }
}
