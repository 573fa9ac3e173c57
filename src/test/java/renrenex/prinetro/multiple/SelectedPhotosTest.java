/*
 * Covers the photo-selection parts of the picker. Adapter_SelectedPhoto's count is checked after
 * updates that reuse one list. Two item decorations are checked for their spacing in a laid-out
 * horizontal strip. ImagePickerActivity is checked for pick numbering and for its warning on Done
 * with nothing picked. A folder is checked to appear when a strict-grammar media store provider
 * names it. The photo helper writes real JPEGs into public external-storage folders. folderOf
 * polls until the picker's folder list appears, because the list is filled asynchronously. The
 * shared static Utils.selectedPhotos is cleared before the picker test so earlier picks don't
 * carry over.
 */
package renrenex.prinetro.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinetro.photocollage.prinetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import renrenex.prinetro.tablayout.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class SelectedPhotosTest {

    @Test
    public void theCountFollowsTheSameListUpdated() {
        Adapter_SelectedPhoto adapter = new Adapter_SelectedPhoto(RuntimeEnvironment.getApplication());
        ArrayList<Uri> photos = new ArrayList<>();
        // The same list instance is passed on every update, so each count must follow that list's
        // current size: 0, then 2, then 1.
        adapter.updateItems(photos);
        assertEquals(0, adapter.getItemCount());
        photos.add(Uri.parse("file:///sdcard/DCIM/a.jpg"));
        photos.add(Uri.parse("file:///sdcard/DCIM/b.jpg"));
        adapter.updateItems(photos);
        assertEquals(2, adapter.getItemCount());
        photos.remove(0);
        adapter.updateItems(photos);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theDecorationsSpaceTheGridAndTheStrip() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Uri> photos = new ArrayList<>();
        photos.add(Uri.parse("file:///sdcard/DCIM/a.jpg"));
        photos.add(Uri.parse("file:///sdcard/DCIM/b.jpg"));
        Adapter_SelectedPhoto adapter = new Adapter_SelectedPhoto(context);
        adapter.updateItems(photos);
        RecyclerView strip = new RecyclerView(context);
        strip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(adapter);
        // Measuring and laying out at 1000x200 creates the two child views; before layout
        // getChildAt would return null.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);

        Rect first = new Rect();
        Rect second = new Rect();
        SpacesItemDecorationLinear linear = new SpacesItemDecorationLinear(6, 1);
        linear.getItemOffsets(first, strip.getChildAt(0), strip, null);
        linear.getItemOffsets(second, strip.getChildAt(1), strip, null);
        // The first item gets 6 on all sides, and the second gets a left of 0. Neighbouring items
        // are therefore spaced 6 apart rather than 6 plus 6.
        assertEquals(new Rect(6, 6, 6, 6), first);
        assertEquals(new Rect(0, 6, 6, 6), second);

        // Writes into the same Rect as before: SpacesItemDecoration sets all four sides to 6 even
        // for the second item, overwriting the 0 left.
        new SpacesItemDecoration(6).getItemOffsets(second, strip.getChildAt(1), strip, null);
        assertEquals(new Rect(6, 6, 6, 6), second);
    }

    /** Writes a small JPEG into the given public folder of external storage. */
    private static Uri photo(String folder) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        // The folder may not exist yet in Robolectric's external storage, so it is created before
        // the file is written.
        dir.mkdirs();
        File file = new File(dir, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.parse("file://" + file.getPath());
    }

    /** Waits for the picker's folder list and gives the position of the folder holding uri, or -1. */
    private static int folderOf(ImagePickerActivity picker, Uri uri) throws InterruptedException {
        // Waits at most 1000 rounds of 10 ms, about ten seconds. Each sleep gives the background
        // loading time, and each idle runs whatever it posted to the main thread.
        for (int i = 0; i < 1000 && picker.folderGridView.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ListAdapter folders = picker.folderGridView.getAdapter();
        for (int i = 0; i < folders.getCount(); i++) {
            // Each folder item is a List of Uris, and contains compares them with Uri.equals.
            if (((List<?>) folders.getItem(i)).contains(uri)) return i;
        }
        return -1;
    }

    /** The number shown on the grid's first photo, once the grid is laid out. */
    private static TextView number(RecyclerView grid) {
        // Runs the rebinding posted after a click, so the label read is the updated one.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_Size);
    }

    @Test
    public void aPhotoPickedThenDroppedLosesItsNumberAndDoneWithNoneWarns() throws Exception {
        Utils.selectedPhotos.clear();
        Uri uri = photo(Environment.DIRECTORY_PICTURES);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Opens the folder that holds the new photo. The picked photo is then at grid position 0.
        picker.folderGridView.performItemClick(null, folderOf(picker, uri), 0);
        RecyclerView grid = picker.image_recyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_image).performClick();
        // The first pick is labelled "0", and tapping the same photo again clears the label to an
        // empty string.
        assertEquals("0", number(grid).getText().toString());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail_image).performClick();
        assertEquals("", number(grid).getText().toString());

        picker.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Select Images", ShadowToast.getTextOfLatestToast());
        // With nothing picked, Done only shows the toast and leaves the activity open.
        assertFalse(picker.isFinishing());
    }

    /** The media store as newer platforms query it for an app: strict grammar, so no GROUP BY in a selection. */
    public static class StrictMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A new in-memory database on each query, holding one row whose _data is the Downloads
            // photo.jpg that the test writes.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_data TEXT, bucket_id INTEGER)");
            db.execSQL("INSERT INTO files VALUES (?, 1)", new Object[]{
                    new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo.jpg").getPath()});
            SQLiteQueryBuilder files = new SQLiteQueryBuilder();
            files.setTables("files");
            files.setStrict(true);
            // With strict grammar on, SQLiteQueryBuilder throws on a selection that breaks its
            // stricter rules instead of running it, so the picker's selection has to be a plain
            // WHERE expression.
            files.setStrictGrammar(true);
            // Group-by, having and sort order are passed as null, so the caller's sortOrder is
            // ignored.
            return files.query(db, projection, selection, args, null, null, null);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aFolderTheMediaStoreNamesIsListed() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the picker's media store queries to
        // StrictMediaStore.
        Robolectric.setupContentProvider(StrictMediaStore.class, MediaStore.AUTHORITY);
        Uri uri = photo(Environment.DIRECTORY_DOWNLOADS);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        assertTrue(folderOf(picker, uri) >= 0);
    }
}
