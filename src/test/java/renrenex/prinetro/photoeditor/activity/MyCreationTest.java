/*
 * Robolectric tests of the saved-collages grid. Files are created in the "Photo Collage" folder
 * under external storage with chosen modification times, and the grid's adapter is checked for its
 * count and order. The delete test follows a tap through DisplayImage, whose delete button removes
 * the file and starts My_creation again; a freshly built list then shows one fewer entry.
 */
package renrenex.prinetro.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Builds a new My_creation on each call, so the list reflects the folder at that moment.
     */
    private GridView list() {
        return (GridView) Robolectric.buildActivity(My_creation.class).setup().get().findViewById(R.id.gridView1);
    }

    /**
     * Creates an empty file and sets its modification time in milliseconds. Only the order of the
     * two times used below matters.
     */
    private File saved(File folder, String name, long time) throws Exception {
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    @Test
    public void listsSavedCollagesNewestFirst() throws Exception {
        // Built before the folder exists, so the grid starts with zero entries.
        GridView empty = list();
        assertEquals(0, empty.getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
        folder.mkdirs();
        saved(folder, "1.jpg", 1000000L);
        File newer = saved(folder, "2.png", 2000000L);
        GridView grid = list();
        assertEquals(2, grid.getAdapter().getCount());
        // Item 0 is the later file: 2.png at 2000000 ms comes before 1.jpg at 1000000 ms. The
        // adapter's items are absolute path strings, and both .jpg and .png files are listed.
        assertEquals(newer.getAbsolutePath(), grid.getAdapter().getItem(0));
        // A list built earlier keeps its own count.
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    public void deleteRemovesTheOpenedCollageFromTheList() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Collage");
        folder.mkdirs();
        saved(folder, "1.jpg", 1000000L);
        File tapped = saved(folder, "2.jpg", 2000000L);
        My_creation creations = Robolectric.buildActivity(My_creation.class).setup().get();
        GridView grid = (GridView) creations.findViewById(R.id.gridView1);
        // Position 0 is the newest file, 2.jpg, which is why that file is expected to be deleted.
        // A null view and id 0 still reach the grid's item click listener.
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(DisplayImage.class.getName(), open.getComponent().getClassName());

        DisplayImage display = Robolectric.buildActivity(DisplayImage.class, open).setup().get();
        display.findViewById(R.id.delete).performClick();
        assertFalse(tapped.exists());
        assertEquals(My_creation.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
        // Only 1.jpg is left.
        assertEquals(1, list().getAdapter().getCount());
    }
}
