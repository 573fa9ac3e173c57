/*
 * Robolectric tests of the share screen, which takes its picture from the static Utils.finalbmp.
 * The first test saves, decodes the written file to check its size and colour, and then checks
 * that tapping the preview asks to view that file. The second checks that the app share button
 * refuses until a save has happened, and afterwards sends the saved file.
 */
package renrenex.prinetro.photoeditor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import renrenex.prinetro.lib.async.Utils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private ShareActivity start() {
        // A 20x10 solid red picture lets one width and one pixel stand for the whole image. It is
        // placed in Utils.finalbmp before the activity is built.
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Utils.finalbmp = picture;
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void saveWritesThePictureUnderTheAppFolderAndThePreviewOpensIt() {
        ShareActivity share = start();
        share.findViewById(R.id.btn_share_save).performClick();

        // Exactly one file is expected, so the folder must hold nothing from earlier saves.
        // listFiles gives null if the folder was never created, which would fail here with a
        // NullPointerException.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Photo Collage").listFiles();
        assertEquals(1, saved.length);
        Bitmap read = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(20, read.getWidth());
        assertEquals(Color.RED, read.getPixel(5, 5));

        share.findViewById(R.id.save_image).performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the file name is compared, not the full form of the URI.
        assertEquals(saved[0].getName(), view.getData().getLastPathSegment());
    }

    @Test
    public void appButtonAsksForASaveFirstThenSendsTheSavedFile() {
        ShareActivity share = start();
        share.findViewById(R.id.wp).performClick();
        // Before any save, the button must show exactly this toast text and start nothing.
        assertEquals("Save First.!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.btn_share_save).performClick();
        share.findViewById(R.id.wp).performClick();
        // The started intent carries the send intent in its EXTRA_INTENT extra, as a chooser
        // intent does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The stream must be a file URI built from shareImagePath, the path recorded by the save.
        assertEquals(Uri.fromFile(new File(share.shareImagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
