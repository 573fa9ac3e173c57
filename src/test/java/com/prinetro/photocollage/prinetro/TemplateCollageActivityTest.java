/*
 * Robolectric tests with native graphics that run the collage flow from end to end. Helpers write
 * real JPEGs into Pictures, fill Utils.selectedPhotos, start TemplateCollageActivity and wait
 * until every cell holds a live bitmap. Each test then drives the editor through clicks and
 * synthetic touch events. It checks the activity's fields, the CollageView's puzzle, and the
 * cells' matrices and bitmaps. waitFor settles background work by alternating short sleeps with
 * idling the main looper. The tests share static state: Utils.selectedPhotos, SwapBitmap.swapIn
 * and the editor's popup field. editor() clears the photo list before each use.
 */
package com.prinetro.photocollage.prinetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.other.Util;
import com.zalvolia.dragtextview.DragTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import renrenex.prinetro.lib.collage.CollageView;
import renrenex.prinetro.lib.collage.core.HorizontalControlLayout;
import renrenex.prinetro.lib.collage.core.ImageLayout;
import renrenex.prinetro.lib.collage.core.VerticalControlLayout;
import renrenex.prinetro.lib.sticker.core.StickerRenderable;
import renrenex.prinetro.lib.sticker.view.StickerCanvasView;
import renrenex.prinetro.lib.swap.SwapBitmap;
import renrenex.prinetro.multiple.ImagePickerActivity;
import renrenex.prinetro.photoeditor.activity.FilterActivity;
import renrenex.prinetro.photoeditor.activity.HomeActivity;
import renrenex.prinetro.photoeditor.activity.SysConfig;
import renrenex.prinetro.photoeditor.resource.LayoutPuzzleManage;
import renrenex.prinetro.photoeditor.share.ShareActivity;
import renrenex.prinetro.tablayout.util.Utils;

/** Every editor job, run as the app joins it: Home, the picker, the editor's bars, FilterActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateCollageActivityTest {
    /**
     * Photo i is filled with COLOURS[i], so photos can make at most four. Index 2 is blue, which
     * the replace and background tests look for.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /** Writes n small JPEGs of distinct colours and sizes into <external storage>/Pictures. */
    private static ArrayList<Uri> photos(int n) throws Exception {
        // The files go into the public Pictures folder, and pick later searches the picker's
        // folders for their uris.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Widths of 200, 240, 280 and 320 at height 160 make the photos differ in size as well
            // as colour; for example, photo 2 is 280 x 160.
            Bitmap bitmap = Bitmap.createBitmap(200 + 40 * i, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLOURS[i]);
            File file = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            uris.add(Uri.parse("file://" + file.getPath()));
        }
        return uris;
    }

    /** Runs posted work until done holds (background crops and filters post their results). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the callbacks that background threads posted, which is how their results
            // reach the views.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<ImageLayout> cells(TemplateCollageActivity editor) {
        // Fetched fresh each time, because choosing a template installs a new puzzle with new
        // cells.
        return editor.collageOperationView.getPuzzle().getImageLayouts();
    }

    private static boolean loaded(TemplateCollageActivity editor) {
        for (ImageLayout cell : cells(editor)) {
            // A null or recycled bitmap means the cell is still waiting for a decode, or has just
            // had its bitmap replaced.
            if (cell.getmBitmap() == null || cell.getmBitmap().isRecycled()) return false;
        }
        return true;
    }

    /** The editor as the picker's "done" starts it: photos in Utils.selectedPhotos and their count. */
    private static TemplateCollageActivity editor(List<Uri> uris, int n) throws Exception {
        Utils.selectedPhotos.clear();
        // Only the first n uris, which is how the picker leaves the list after n picks.
        Utils.selectedPhotos.addAll(uris.subList(0, n));
        // image_Number has to match the list's size, as it does in the picker's intent checked in
        // the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)
                .putExtra("image_Number", n);
        // setup runs create, start and resume and makes the window visible, so the views have
        // sizes before any touch arrives.
        TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, intent).setup().get();
        waitFor(() -> loaded(editor));
        return editor;
    }

    private static void touch(View view, int action, float x, float y) {
        // A single-pointer event with meta state 0, at the given view coordinates.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events come from a shared pool, so each one goes back once it has been dispatched.
        event.recycle();
    }

    private static CollageView collageView(TemplateCollageActivity editor) {
        return editor.findViewById(R.id.collage_view);
    }

    private static RectF rect(ImageLayout cell) {
        RectF rect = new RectF();
        // These bounds serve as touch points on the CollageView for taps and drags.
        cell.getLocationRect(rect);
        return rect;
    }

    /** A tap on the cell's centre, confirmed as a single tap once the double-tap time has passed. */
    private static void tap(TemplateCollageActivity editor, ImageLayout cell) {
        RectF r = rect(cell);
        touch(collageView(editor), MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(collageView(editor), MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        // 500 ms is longer than the platform's default double-tap timeout of 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static float scale(ImageLayout cell, int which) {
        float[] values = new float[9];
        // Indexed by a Matrix constant such as MSCALE_X. A flip shows as a negative MSCALE_Y and a
        // mirror as a negative MSCALE_X.
        cell.getImageMatrix().getValues(values);
        return values[which];
    }

    private static boolean blue(int colour) {
        // The check is loose because JPEG compression and scaling shift the colour a little. Pure
        // blue passes, but blue mixed with more than 50 of red or green fails.
        return Color.blue(colour) > 200 && Color.red(colour) < 50 && Color.green(colour) < 50;
    }

    private static void clickItem(RecyclerView list, int position) {
        // The list has to scroll first, because the holder of an off-screen item is null until the
        // list lays it out on the next idle.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the photos at the given indexes in the picker's Pictures folder. */
    private static void pick(ImagePickerActivity picker, List<Uri> uris, int... indexes) throws Exception {
        // The folder adapter is only set once the picker has finished listing the photos.
        waitFor(() -> picker.folderGridView.getAdapter() != null);
        AdapterView<?> folders = picker.folderGridView;
        // The search takes the first folder whose uri list contains photo 0, and the other photos
        // are then looked up in that same folder.
        int folder = 0;
        while (!((List<?>) folders.getAdapter().getItem(folder)).contains(uris.get(0))) folder++;
        // The item click shows that folder's photos in image_recyclerView.
        folders.performItemClick(null, folder, 0);
        shadowOf(Looper.getMainLooper()).idle();
        List<?> shown = (List<?>) folders.getAdapter().getItem(folder);
        for (int i : indexes) {
            int position = shown.indexOf(uris.get(i));
            picker.image_recyclerView.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            // Clicking the thumbnail child picks the photo, and each pick is appended to
            // Utils.selectedPhotos in order, as the first test asserts.
            picker.image_recyclerView.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(R.id.thumbnail_image).performClick();
        }
    }

    /**
     * Runs the real entry path. Home's collage button starts the picker, three picks fill the
     * list, and done passes the count to the editor, which shows one template icon per template
     * for that count and rebuilds on an icon tap.
     */
    @Test
    public void homeToPickerToEditorShowsThatCountsTemplatesAndATemplateTapRebuilds() throws Exception {
        ArrayList<Uri> uris = photos(3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.collage).performClick();
        // The picker is built from the intent Home actually started, not from a hand-made one.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        pick(picker, uris, 0, 1, 2);
        assertEquals(uris, Utils.selectedPhotos);
        picker.findViewById(R.id.done).performClick();
        // The picker may finish only after posted work has run, so the test waits for that instead
        // of checking at once.
        waitFor(picker::isFinishing);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("image_Number", 0));

        TemplateCollageActivity editor = Robolectric.buildActivity(TemplateCollageActivity.class, next).setup().get();
        waitFor(() -> loaded(editor));
        // Drawn once, as a device does on its first frame.
        View window = editor.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(3, cells(editor).size());
        int templates = LayoutPuzzleManage.getSingletManager(editor.getApplication()).getPuzzleRess(3).size();
        // The template strip holds exactly the templates that LayoutPuzzleManage lists for three
        // photos.
        assertEquals(templates, editor.iconListAdapter.getItemCount());

        // Kept by reference, because choosing a template must install a new puzzle object, which
        // assertNotSame checks.
        Object before = editor.collageOperationView.getPuzzle();
        clickItem(editor.findViewById(R.id.icon_list_view), 2);
        assertNotSame(before, editor.collageOperationView.getPuzzle());
        assertEquals(LayoutPuzzleManage.getSingletManager(editor.getApplication()).getPuzzleRess(3).get(2).getName(),
                editor.collageOperationView.getPuzzle().getName());
        // The new puzzle's cells load their bitmaps again, so the test only ends once all of them
        // are live.
        waitFor(() -> loaded(editor));
    }

    @Test
    public void aTemplateIconFrameShowsAndReportsOnlyItsOwnTemplate() throws Exception {
        TemplateCollageActivity editor = editor(photos(3), 3);
        RecyclerView icons = editor.findViewById(R.id.icon_list_view);
        List<View> tapped = new ArrayList<>();
        // The listener records the view passed for each tap, so it can be compared with the tapped
        // frame's child.
        editor.iconListAdapter.setOnSelectPosition((view, position) -> tapped.add(view));
        // A frame's width at a time, so frames that leave on the left come back on the right.
        for (int i = 0; i < 4; i++) icons.scrollBy(icons.getChildAt(0).getWidth(), 0);
        // Each frame must hold exactly one icon and report that same icon when tapped, even after
        // scrolling has recycled the frames into new positions.
        for (int i = 0; i < icons.getChildCount(); i++) {
            ViewGroup frame = (ViewGroup) icons.getChildAt(i);
            assertEquals(1, frame.getChildCount());
            frame.performClick();
            assertSame(frame.getChildAt(0), tapped.get(i));
        }
    }

    @Test
    public void aTappedCellGetsTheSinglePhotoTools() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        ImageLayout cell = cells(editor).get(0);
        tap(editor, cell);
        // A single tap on a cell creates the single-photo tool bar.
        assertNotNull(editor.singlePicBarView);

        // Flip negates only the vertical scale, and mirror then negates the horizontal one. Each
        // button's icon stays selected while its state is on.
        editor.findViewById(R.id.btn_flip).performClick();
        assertTrue(scale(cell, Matrix.MSCALE_Y) < 0 && scale(cell, Matrix.MSCALE_X) > 0);
        assertTrue(editor.findViewById(R.id.img_flip).isSelected());
        editor.findViewById(R.id.btn_mirror).performClick();
        assertTrue(scale(cell, Matrix.MSCALE_Y) < 0 && scale(cell, Matrix.MSCALE_X) < 0);
        assertTrue(editor.findViewById(R.id.img_mirror).isSelected());

        Bitmap bitmap = cell.getmBitmap();
        editor.findViewById(R.id.btn_rotate).performClick();
        // Rotate turns the bitmap itself by 90 degrees, so the new height equals the old width.
        assertEquals(bitmap.getWidth(), cell.getmBitmap().getHeight());

        float scale = cell.getScale();
        editor.findViewById(R.id.btn_zoom_in).performClick();
        // Each zoom button changes the scale by 0.15 over later frames, so the test waits. Zooming
        // out after zooming in has to come back to the starting scale within 0.01.
        waitFor(() -> Math.abs(cell.getScale() - scale - 0.15f) < 0.01f);
        editor.findViewById(R.id.btn_zoom_out).performClick();
        waitFor(() -> Math.abs(cell.getScale() - scale) < 0.01f);
        editor.findViewById(R.id.btn_zoom_in).performClick();
        waitFor(() -> Math.abs(cell.getScale() - scale - 0.15f) < 0.01f);

        // The four move buttons each have to change the image matrix; only the change is checked,
        // not its direction.
        for (int id : new int[]{R.id.btn_zuo, R.id.btn_you, R.id.btn_shang, R.id.btn_xia}) {
            Matrix moved = new Matrix(cell.getImageMatrix());
            editor.findViewById(id).performClick();
            assertNotEquals(moved, cell.getImageMatrix());
        }

        // The cell's own filter, then the same filter again opens its strength slider.
        Bitmap unfiltered = cell.getmBitmap();
        RecyclerView filters = editor.filterView.findViewById(R.id.recycler_view);
        clickItem(filters, 2);
        // The filtered bitmap arrives from background work, so the test waits for a new non-null
        // bitmap in the cell.
        waitFor(() -> cell.getmBitmap() != unfiltered && cell.getmBitmap() != null);
        assertEquals(editor.gpuFilterRes.getFilterType(), cell.getGpuFilterType());
        clickItem(filters, 2);
        assertNotNull(editor.adjustFilterLayout);
        Bitmap full = cell.getmBitmap();
        SeekBar strength = editor.adjustFilterLayout.findViewById(R.id.adjust_seek_bar);
        strength.setProgress(30);
        // setProgress does not end a touch, so the test calls the stop callback itself, and the
        // new strength is only applied from there.
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        waitFor(() -> cell.getmBitmap() != full && cell.getmBitmap() != null);
        // Only the tapped cell was filtered, so the other cell's filter type stays different.
        assertNotEquals(cell.getGpuFilterType(), cells(editor).get(1).getGpuFilterType());
    }

    @Test
    public void replaceReturnsAPickedPhotoIntoTheCell() throws Exception {
        // Four photos are written so that photo 2, the blue one, stays out of the collage and can
        // be picked as the replacement.
        ArrayList<Uri> uris = photos(4);
        // Three cells, small enough that the filter strip takes the new photo as its own thumbnail.
        TemplateCollageActivity editor = editor(Arrays.asList(uris.get(0), uris.get(1), uris.get(3)), 3);
        ImageLayout cell = cells(editor).get(2);
        tap(editor, cell);
        editor.findViewById(R.id.btn_replace).performClick();
        // Replace starts the picker for a result, and the same intent builds the picker so that it
        // runs in replace mode.
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker).setup().get();
        pick(picker, uris, 2);
        // In replace mode, layout_done ends the picker straight away with a result intent, unlike
        // done on the new-collage path.
        picker.findViewById(R.id.layout_done).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric delivers the picker's result to the editor's onActivityResult, as the system
        // would.
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The cell's uri changes first, and then its bitmap is decoded in the background and shows
        // blue at the centre.
        waitFor(() -> uris.get(2).equals(cell.getOriImageUri()));
        waitFor(() -> cell.getmBitmap() != null && blue(centre(cell.getmBitmap())));
        // Closing the cell's tools disposes its filter strip and leaves the cell's photo alone.
        editor.findViewById(R.id.btn_hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cell.getmBitmap().isRecycled());
        assertTrue(blue(centre(cell.getmBitmap())));
    }

    @Test
    public void aLongPressedCellDroppedOnAnotherSwapsThePhotosAndADividerDragResizesBoth() throws Exception {
        List<Uri> uris = photos(2);
        TemplateCollageActivity editor = editor(uris, 2);
        ImageLayout first = cells(editor).get(0), second = cells(editor).get(1);
        Uri a = first.getOriImageUri(), b = second.getOriImageUri();
        // A long press arms the swap, and the drag below starts on the first cell and ends on the
        // second.
        first.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        RectF from = rect(first), to = rect(second);
        touch(collageView(editor), MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(collageView(editor), MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(collageView(editor), MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        // Swapped cells load their bitmaps again, so the test waits before comparing uris.
        waitFor(() -> loaded(editor));
        assertEquals(b, first.getOriImageUri());
        assertEquals(a, second.getOriImageUri());

        RectF divider = new RectF();
        List<HorizontalControlLayout> hor = editor.collageOperationView.getPuzzle().getHorControls();
        List<VerticalControlLayout> ver = editor.collageOperationView.getPuzzle().getVerControls();
        // Two cells share one divider, horizontal or vertical depending on the template, and the
        // drag moves it 40 px.
        if (!hor.isEmpty()) hor.get(0).getLocationRect(divider);
        else ver.get(0).getLocationRect(divider);
        // A vertical divider is dragged along x and a horizontal one along y.
        float dx = hor.isEmpty() ? 40 : 0, dy = hor.isEmpty() ? 0 : 40;
        float area1 = rect(first).width() * rect(first).height(), area2 = rect(second).width() * rect(second).height();
        touch(collageView(editor), MotionEvent.ACTION_DOWN, divider.centerX(), divider.centerY());
        touch(collageView(editor), MotionEvent.ACTION_MOVE, divider.centerX() + dx, divider.centerY() + dy);
        touch(collageView(editor), MotionEvent.ACTION_UP, divider.centerX() + dx, divider.centerY() + dy);
        float after1 = rect(first).width() * rect(first).height(), after2 = rect(second).width() * rect(second).height();
        // Both areas have to change in opposite directions: one cell grows while the other
        // shrinks.
        assertTrue(after1 != area1 && after2 != area2 && (after1 > area1) != (after2 > area2));
    }

    @Test
    public void adjustSetsSpacingRoundingAndPaddingMode() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        editor.findViewById(R.id.btn_adjust).performClick();
        ((SeekBar) editor.findViewById(R.id.adjust_seek_bar_in)).setProgress(60);
        // The spacing is half the seek bar's value, so 60 gives 30.
        assertEquals(30f, editor.collageOperationView.getPaddingLayout(), 0.01f);
        ((SeekBar) editor.findViewById(R.id.adjust_seek_bar_round)).setProgress(100);
        // Rounding is progress / 200, so 100 gives 0.5.
        assertEquals(0.5f, editor.collageOperationView.getLayoutRound(), 0.01f);
        for (ImageLayout cell : cells(editor)) assertNotNull(cell.getLayoutDraw());
        boolean padding = editor.collageOperationView.isUseCollagePadding();
        // The padding mode button is a toggle, so two clicks restore the starting value, whatever
        // it was.
        editor.findViewById(R.id.btn_padding_model).performClick();
        assertEquals(!padding, editor.collageOperationView.isUseCollagePadding());
        editor.findViewById(R.id.btn_padding_model).performClick();
        assertEquals(padding, editor.collageOperationView.isUseCollagePadding());
    }

    @Test
    public void backgroundsColourImageTileBlurAndGalleryPhoto() throws Exception {
        List<Uri> uris = photos(3);
        // Three photos are written but only two go into the collage; photo 2, the blue one, is
        // kept for the gallery background.
        TemplateCollageActivity editor = editor(uris, 2);
        editor.findViewById(R.id.btn_blur).performClick();
        RecyclerView classes = editor.bgImageListView.findViewById(R.id.recycler_view);

        // Row 0 gives a plain white background, checked at the centre pixel.
        clickClass(classes, 0);
        assertEquals(Color.WHITE, centre(editor.collageOperationView.getBackgroundBitmap()));
        for (int row : new int[]{2, 4, 8}) {      // colour/image, tile, love
            Bitmap old = editor.collageOperationView.getBackgroundBitmap();
            clickClass(classes, row);
            // The row's own item list is found inside its view holder after clickClass has opened
            // it.
            RecyclerView items = classes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_recycler_view);
            clickItem(items, 6);
            assertNotSame(old, editor.collageOperationView.getBackgroundBitmap());
            assertNotNull(editor.collageOperationView.getcurBackgroundRes());
        }
        Bitmap tile = editor.collageOperationView.getBackgroundBitmap();
        clickClass(classes, 3);
        RecyclerView blurs = classes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_recycler_view);
        clickItem(blurs, 0);
        // The blurred background arrives from background work, so the test waits for the bitmap to
        // change before checking isChangeBlur.
        waitFor(() -> editor.collageOperationView.getBackgroundBitmap() != tile);
        assertTrue(editor.isChangeBlur);

        clickClass(classes, 1);
        // Row 1 asks for a photo with ACTION_PICK, and the test answers with photo 2's uri.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Bitmap blurred = editor.collageOperationView.getBackgroundBitmap();
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uris.get(2)));
        waitFor(() -> editor.collageOperationView.getBackgroundBitmap() != blurred);
        // The picked photo becomes the background, so its centre is blue.
        assertTrue(blue(centre(editor.collageOperationView.getBackgroundBitmap())));
    }

    private static int centre(Bitmap bitmap) {
        // The centre pixel, which is used where a single colour fills the whole image.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void clickClass(RecyclerView classes, int row) {
        classes.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the row's item_image, then idles again so that the panel it opens is laid out.
        classes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterAllPhotosThenItsStrengthAndShadowOnOff() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        editor.findViewById(R.id.btn_filter).performClick();
        RecyclerView filters = editor.filterView.findViewById(R.id.recycler_view);
        clickItem(filters, 3);
        // A filter chosen from the main filter bar sets allSeletType on every cell, and every
        // bitmap has to be live again before the next step.
        waitFor(() -> cells(editor).get(0).getGpuFilterType() == editor.allSeletType
                && cells(editor).get(1).getGpuFilterType() == editor.allSeletType && loaded(editor));
        // Tapping the same filter again opens the strength slider, the same as for a single cell.
        clickItem(filters, 3);
        assertNotNull(editor.adjustFilterLayout);
        Bitmap second = cells(editor).get(1).getmBitmap();
        SeekBar strength = editor.adjustFilterLayout.findViewById(R.id.adjust_seek_bar);
        strength.setProgress(40);
        shadowOf(strength).getOnSeekBarChangeListener().onStopTrackingTouch(strength);
        // The test watches the second cell's bitmap for the new strength, and loaded also requires
        // every cell to be live.
        waitFor(() -> cells(editor).get(1).getmBitmap() != second && loaded(editor));

        boolean shadow = editor.collageOperationView.isShadow();
        editor.findViewById(R.id.btn_shadow).performClick();
        assertEquals(!shadow, editor.collageOperationView.isShadow());
        // The shadow_view is visible exactly when shadow is on.
        assertEquals(shadow ? View.GONE : View.VISIBLE, editor.findViewById(R.id.shadow_view).getVisibility());
        editor.findViewById(R.id.btn_shadow).performClick();
        assertEquals(shadow, editor.collageOperationView.isShadow());
    }

    private static float[] map(StickerRenderable sticker, float x, float y) {
        float[] point = {x, y};
        // makeTransform maps sticker-local points to canvas coordinates, so (width / 2, height /
        // 2) gives the sticker's centre on the canvas.
        sticker.makeTransform().mapPoints(point);
        return point;
    }

    private static void drag(View view, float[] from, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Two moves, one halfway and one at the end, so the handler sees motion before the final
        // position.
        touch(view, MotionEvent.ACTION_MOVE, from[0] + dx / 2, from[1] + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, from[0] + dx, from[1] + dy);
        touch(view, MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickerPanelAddsAStickerThatMovesScalesRotatesAndDeletes() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        editor.findViewById(R.id.btn_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickItem(editor.sticker.findViewById(R.id.sticker_content), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.collageOperationView.getStickerCount());
        // The panel's views are removed once a sticker has been picked.
        assertEquals(0, editor.sticker.getChildCount());

        StickerCanvasView canvas = editor.collageOperationView.getSurfaceView();
        StickerRenderable sticker = canvas.getStickers().get(0);
        float[] centre = map(sticker, sticker.width / 2, sticker.height / 2);
        drag(canvas, centre, 60, 40);
        float[] moved = map(sticker, sticker.width / 2, sticker.height / 2);
        // The centre has to follow the 60, 40 drag to within 2 px.
        assertEquals(centre[0] + 60, moved[0], 2);
        assertEquals(centre[1] + 40, moved[1], 2);

        // The handles take their places when the selected sticker is drawn.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] corner = map(sticker, sticker.width, sticker.height);
        float side = (float) Math.hypot(corner[0] - moved[0], corner[1] - moved[1]);
        // Dragging from just outside the bottom-right corner grabs the scale and rotate handle,
        // and 60 px straight down must both enlarge and turn the sticker.
        drag(canvas, map(sticker, sticker.width + 5, sticker.height + 5), 0, 60);
        float[] turned = map(sticker, sticker.width, sticker.height);
        // The corner's distance from the centre has to grow by more than 10 px, and its angle has
        // to change by more than 0.05 radians.
        assertTrue(Math.hypot(turned[0] - moved[0], turned[1] - moved[1]) > side + 10);
        assertNotEquals(Math.atan2(corner[1] - moved[1], corner[0] - moved[0]),
                Math.atan2(turned[1] - moved[1], turned[0] - moved[0]), 0.05);

        // Drawn again so that the handles follow the new transform before the delete tap.
        canvas.draw(new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888)));
        // Just outside the top-left corner, where the delete handle sits once the sticker has been
        // drawn.
        float[] delete = map(sticker, -5, -5);
        touch(canvas, MotionEvent.ACTION_DOWN, delete[0], delete[1]);
        touch(canvas, MotionEvent.ACTION_UP, delete[0], delete[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, editor.collageOperationView.getStickerCount());
    }

    @Test
    public void textIsAddedEditedColouredWithAFontAndEmojiMovedAndDeleted() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        editor.findViewById(R.id.btn_font).performClick();
        // popupEditText is a static field of the activity, so the popup is read from there.
        View popup = TemplateCollageActivity.popupEditText.getContentView();
        ((EditText) popup.findViewById(R.id.emojicon_edit_text)).setText("Hello");
        popup.findViewById(R.id.submit_btn).performClick();
        // Submit creates a DragTextView and makes it the editor's selected view.
        DragTextView text = editor.selectview;
        assertEquals("Hello", text.getTextString());
        shadowOf(Looper.getMainLooper()).idle();

        // A tap on the text reopens the popup on it; typing, an emoji, a font and a colour go to it.
        TextView shown = (TextView) text.getChildAt(0);
        // The touch coordinates are screen positions, 5 px inside the text's top-left corner.
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        touch(shown, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(shown, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
        // Idling past the double-tap timeout lets the tap count as a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        popup = TemplateCollageActivity.popupEditText.getContentView();
        EditText typed = popup.findViewById(R.id.emojicon_edit_text);
        assertEquals("Hello", typed.getText().toString());
        typed.append(" you");
        // Typing into the popup updates the text view as it goes, without a submit.
        assertEquals("Hello you", text.getTextString());
        // The second child of Util.gridview holds the pages: clicks on page 0 add emoji and clicks
        // on page 1 set a font, as the asserts below show.
        ViewGroup pages = (ViewGroup) ((ViewGroup) Util.gridview).getChildAt(1);
        ((AdapterView<?>) pages.getChildAt(0)).performItemClick(null, 0, 0);
        // The first emoji item's characters are appended to the text.
        assertTrue(text.getTextString().contains("\uD83D\uDE00"));
        ((AdapterView<?>) pages.getChildAt(1)).performItemClick(null, 0, 0);
        assertNotNull(editor.textTypeface);
        assertEquals(editor.textTypeface, shown.getTypeface());
        popup.findViewById(R.id.color_btn).performClick();
        touch(Util.color_img, MotionEvent.ACTION_DOWN, 3, 3);
        touch(Util.color_img, MotionEvent.ACTION_MOVE, 3, 3);
        // The expected colour is read from the same colour map, at the touched pixel (3, 3).
        int colour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.nko_colormap).getPixel(3, 3);
        assertEquals(colour, shown.getCurrentTextColor());
        popup.findViewById(R.id.submit_btn).performClick();
        // Submitting while editing keeps a single text view in the layer rather than adding a
        // second one.
        assertEquals(1, ((ViewGroup) text.getParent()).getChildCount());

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) text.getLayoutParams();
        int left = lp.leftMargin, top = lp.topMargin;
        drag(shown, new float[]{at[0] + 5, at[1] + 5}, 30, 20);
        // A 30, 20 drag shifts the view's left and top margins by the same amounts.
        assertEquals(left + 30, ((FrameLayout.LayoutParams) text.getLayoutParams()).leftMargin);
        assertEquals(top + 20, ((FrameLayout.LayoutParams) text.getLayoutParams()).topMargin);

        ViewGroup layer = (ViewGroup) text.getParent();
        // Child 1 of the DragTextView is its delete button.
        View delete = text.getChildAt(1);
        touch(delete, MotionEvent.ACTION_DOWN, 1, 1);
        touch(delete, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(0, layer.getChildCount());
        // Deleting also clears the activity's selected view.
        assertNull(editor.selectview);
    }

    @Test
    public void backAsksFirstAndYesReturnsHome() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        editor.findViewById(R.id.btn_back).performClick();
        // The yes button is found in the most recent dialog shown, which is the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yess).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
        // Going back home also empties the shared photo list.
        assertTrue(Utils.selectedPhotos.isEmpty());
    }

    /** As after the app's process was ended: the editor comes back with no photos, and closes. */
    @Test
    public void anEditorStartedWithNoPhotosCloses() throws Exception {
        Utils.selectedPhotos.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateCollageActivity.class)
                .putExtra("image_Number", 2);
        // Only create runs, so the activity has to decide to finish inside onCreate.
        ActivityController<TemplateCollageActivity> controller =
                Robolectric.buildActivity(TemplateCollageActivity.class, intent).create();
        assertTrue(controller.get().isFinishing());
        // destroy completes the lifecycle, so the teardown also runs without any photos.
        controller.destroy();
    }

    @Test
    public void shareRendersTheCollageForTheFilterScreenWhichHandsItToShare() throws Exception {
        TemplateCollageActivity editor = editor(photos(2), 2);
        editor.findViewById(R.id.btn_share).performClick();
        Intent toFilter = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), toFilter.getComponent().getClassName());
        // Share renders the collage at export size into SwapBitmap.swapIn, which FilterActivity
        // reads.
        assertEquals(SysConfig.EXPORT_SIZE, SwapBitmap.swapIn.getWidth());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        // With no filter chosen, next passes the unfiltered picture on.
        filter.findViewById(R.id.filter_next).performClick();
        Intent toShare = shadowOf(filter).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), toShare.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        // A drawable on the share screen shows that the bitmap reached it.
        assertNotNull(((ImageView) share.findViewById(R.id.save_image)).getDrawable());
    }
}
