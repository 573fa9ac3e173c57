/*
 * Drives StickerCanvasView through real touch events and checks the result with
 * StickersRenderer.hitTest. Each test starts from one 100x40 sticker offset to (100,100) and a
 * callback whose edit-button hook removes the selected sticker. The drag helper draws the view
 * once before each gesture and then sends down, move and up events. The drag test moves and then
 * rotates and scales the sticker, and the delete test taps its corner handle. The export test
 * swaps in a Bitmap shadow that throws OutOfMemoryError above a pixel limit, to check the export
 * that falls back to half size.
 */
package renrenex.prinetro.lib.sticker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmap;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import renrenex.prinetro.lib.sticker.core.Sticker;
import renrenex.prinetro.lib.sticker.util.StickerStateCallback;

@RunWith(RobolectricTestRunner.class)
public class StickerCanvasViewTest {

    private StickerCanvasView view;
    /**
     * Taken after the sticker is added; all hit tests and the export go through it.
     */
    private StickersRenderer renderer;

    /** A 100x40 sticker at (100,100), its handles drawn, and a callback that deletes like the editor's. */
    @Before
    public void addSticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new StickerCanvasView(activity);
        view.startRender();
        view.setStickerCallBack(new StickerStateCallback() {
            public void onImageDown(Sticker sticker) {}
            public void stickerSelected(Sticker sticker) {}
            // The delete test relies on this hook removing the sticker when its corner handle is
            // tapped.
            public void editButtonClicked() { view.removeCurSelectedSticker(); }
            public void noStickerSelected() {}
            public void onDoubleClicked() {}
        });
        Sticker sticker = new Sticker(400);
        // An empty 100x40 bitmap, so the sticker's hit box is 100 by 40 before any transform.
        sticker.setBitmap(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        Matrix pan = new Matrix();
        pan.setTranslate(100, 100);
        // Only the second matrix carries the offset, which puts the sticker at
        // (100,100)-(200,140).
        view.addSticker(sticker, new Matrix(), pan, new Matrix());
        view.onShow();
        renderer = view.getStickersRenderer();
    }

    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Draws the current state once into a 400x400 canvas before the gesture starts, so the
        // handles are drawn first.
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        // All three events share one downTime and are 50 ms apart. A tap is sent as a drag whose
        // start and end points are the same.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void dragsAndTheCornerHandleAddUp() {
        // Moves +50,+20 and then +50,+0 for a total of +100,+20. That takes (100..200, 100..140)
        // to (200..300, 120..160), centred on (250,140).
        drag(150, 120, 200, 140);
        drag(200, 140, 250, 140);
        // both drags count: the sticker spans 200..300 x 120..160
        assertNull(renderer.hitTest(190, 130));
        assertNotNull(renderer.hitTest(210, 130));
        // the scale handle sits on corner (305,165), 55,25 from the centre (250,140): turning that
        // a quarter clockwise at 1.5 times, then stretching it by 4/3 more, stands the sticker
        // upright at twice its size
        drag(305, 165, 212.5f, 222.5f);
        // (200,250) lies (-50,110) from the centre, which is 4/3 of (-37.5,82.5). The sticker is
        // now 80 wide by 200 tall, spanning x 210..290 and y 40..240, so (250,60) is inside it and
        // (205,140) is not.
        drag(212.5f, 222.5f, 200, 250);
        assertNotNull(renderer.hitTest(250, 60));
        assertNull(renderer.hitTest(205, 140));
        assertEquals(1, view.getStickersCount());
    }

    /** A device short of memory: a bitmap of more than room pixels throws OutOfMemoryError. */
    @Implements(value = Bitmap.class, callNativeMethodsByDefault = true, isInAndroidSdk = false)
    public static class LowMemoryBitmap extends ShadowNativeBitmap {
        /**
         * Static, so it is shared by every use of the shadow. The limit must be set back to
         * Integer.MAX_VALUE after use, or later bitmaps would fail.
         */
        static int room = Integer.MAX_VALUE;

        @Implementation
        protected static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
            // Compares the pixel count, not the byte size. An 800x800 request (640000 pixels)
            // fails when the limit is 160000, and a 400x400 one passes.
            if (width * height > room) {
                throw new OutOfMemoryError();
            }
            // Calls the real Bitmap.createBitmap through the reflector; @Direct skips this shadow,
            // so the call does not recurse into itself.
            return reflector(RealBitmap.class).createBitmap(width, height, config);
        }
    }

    @ForType(Bitmap.class)
    interface RealBitmap {
        @Static
        @Direct
        Bitmap createBitmap(int width, int height, Bitmap.Config config);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = LowMemoryBitmap.class)
    public void anExportThatFallsBackToHalfSizeHoldsTheWholePicture() {
        // A solid red sticker makes its place in the export checkable by a single pixel.
        renderer.getStickerRenderables().get(0).getSticker().getBitmap().eraseColor(Color.RED);
        // an 800x800 picture shown at 400x400, then room for a 400x400 export only
        view.setBackgroundBitmap(0, Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888), 400, 400, 0, false);
        // Room for 400x400 pixels only, so an export at the picture's full 800x800 cannot be
        // created.
        LowMemoryBitmap.room = 400 * 400;
        Bitmap export = renderer.createFrameBitmap();
        // Reset straight after the export, before any assertion, so a failing assertion doesn't
        // leave the limit in place.
        LowMemoryBitmap.room = Integer.MAX_VALUE;
        assertEquals(400, export.getWidth());
        // the sticker keeps its place at (100,100)-(200,140)
        assertEquals(Color.RED, export.getPixel(150, 120));
    }

    @Test
    public void theDeleteHandleRemovesTheSticker() {
        // the delete handle sits on the top-left corner, 5px outside the sticker
        drag(95, 95, 95, 95);
        assertNull(renderer.hitTest(150, 120));
        assertEquals(0, view.getStickersCount());
    }
}
