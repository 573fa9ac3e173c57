/*
 * Checks that WBImageRes decodes its icon from each location type: an app drawable, an asset path
 * and a plain file path, telling each source apart by the decoded width. It also checks that a
 * resource from NumberManager whose asset is absent gives a null icon.
 */
package renrenex.prinetro.lib.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.prinetro.photocollage.prinetro.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renrenex.prinetro.photoeditor.resource.NumberManager;

@RunWith(RobolectricTestRunner.class)
public class WBResTest {

    @Test
    public void iconLoadsByLocationType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WBImageRes res = new WBImageRes();
        res.setContext(context);

        // Icon type and icon id or name are set separately, and the type decides which of them
        // getIconBitmap reads.
        res.setIconType(WBRes.LocationType.RES);
        res.setIconID(R.drawable.back);
        Bitmap icon = res.getIconBitmap();
        assertEquals(96, icon.getWidth());

        res.setIconType(WBRes.LocationType.ASSERT);
        // an asset every Android framework holds, as the app holds none yet
        res.setIconFileName("images/android-logo-mask.png");
        assertEquals(512, res.getIconBitmap().getWidth());

        File file = new File(context.getCacheDir(), "icon.png");
        FileOutputStream out = new FileOutputStream(file);
        // A 7x5 PNG with an unusual width, so a width of 7 can only come from this file. The
        // stream is closed before reading so the bytes are on disk.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        res.setIconType(WBRes.LocationType.CACHE);
        // The CACHE type is given the file's full path as its name.
        res.setIconFileName(file.getPath());
        assertEquals(7, res.getIconBitmap().getWidth());

        // The number stickers name assets the app does not hold: their icons are null, not a crash.
        assertNull(NumberManager.getSingletManager(context).getRes(0).getIconBitmap());
    }
}
