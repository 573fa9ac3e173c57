/*
 * Runs an InstaTextView inside a Robolectric activity with native graphics, so sticker bitmaps
 * hold real pixels that can be counted. The type helper acts as the user by filling the edit panel
 * and pressing Done. The test adds a sticker and edits it again. It checks that the longer text
 * redraws and widens the sticker's bitmap, that two Done presses give two finish callbacks, and
 * that Done on empty text adds no second sticker.
 */
package renrenex.prinetro.lib.instatextview.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import renrenex.prinetro.lib.instatextview.text.sticker.core.SmallTextSticker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaTextViewTest {

    /**
     * Counts only fully opaque white pixels (0xFFFFFFFF), so a bitmap with any drawn white text
     * gives a count above zero.
     */
    private static int whitePixels(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (bitmap.getPixel(x, y) == 0xFFFFFFFF) n++;
        return n;
    }

    /** Types text into the open panel and presses Done. */
    private static void type(InstaTextView view, String text) {
        // Relies on the view's child order: child 1 is the edit panel, whose child 0 is the
        // EditText and child 1 the Done control, so reordering those layouts breaks this helper.
        ViewGroup panel = (ViewGroup) view.getChildAt(1);
        ((EditText) panel.getChildAt(0)).setText(text);
        panel.getChildAt(1).performClick();
    }

    @Test
    public void typedTextShowsInItsStickersBitmap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InstaTextView view = new InstaTextView(activity);
        // A one-element array lets the anonymous callback bump a counter the test method can still
        // read afterwards.
        final int[] finished = new int[1];
        view.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
            public void finishEditing() { finished[0]++; }
            public void startEditing() { }
        });
        activity.setContentView(view);
        // Runs posted layout work so the view is attached and measured before addText opens the
        // panel.
        shadowOf(Looper.getMainLooper()).idle();

        view.addText();
        type(view, "Hi");
        ShowTextStickerView show = view.getShowTextView();
        assertEquals(1, show.getStickerCount());
        SmallTextSticker sticker = (SmallTextSticker) show.surfaceView.getStickers().get(0).getSticker();
        // Kept so the width after the longer text can be compared against it.
        int width = sticker.getWidth();
        assertTrue(whitePixels(sticker.getBitmap()) > 0);

        // Editing the sticker's text redraws its bitmap.
        view.editText(sticker.getTextDrawer());
        type(view, "Hi there");
        assertEquals("Hi there", sticker.getTextDrawer().getTextString());
        assertTrue(sticker.getWidth() > width);
        // One addText Done and one editText Done so far, so exactly two finishEditing calls.
        assertEquals(2, finished[0]);

        // Empty text adds no sticker.
        view.addText();
        type(view, "");
        assertEquals(1, show.getStickerCount());
    }
}
