package renrenex.prinetro.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Real decoding: the legacy graphics shadows make a bitmap of any bytes
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void aRealImageIsDecodedSmallAndABrokenOneRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "real.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bitmap small = ImageUtils.checkIsImageValid(context, Uri.parse("file://" + image.getPath()), 100, 100);
        // 400x300 asked for at 100x100 comes back as 200x150: both sides halved and the aspect
        // ratio kept, not an exact fit to the requested size.
        assertEquals(200, small.getWidth());
        assertEquals(150, small.getHeight());
        assertEquals(image.getPath(), ImageUtils.getRealPathFromURI(Uri.parse("file://" + image.getPath()), context));

        File broken = new File(context.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        assertNull(ImageUtils.checkIsImageValid(context, Uri.fromFile(broken), 100, 100));
        // This file is never created, so this checks the missing-file case, which returns null
        // like the unreadable one.
        assertNull(ImageUtils.checkIsImageValid(context, Uri.fromFile(new File(context.getCacheDir(), "gone.jpg")), 100, 100));
    }
}
