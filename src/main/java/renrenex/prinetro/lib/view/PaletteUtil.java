/*
 * A lazily created singleton that reduces a drawable to its most common pixel colour. It returns
 * the drawable and that colour through the callback, synchronously on the calling thread.
 */
package renrenex.prinetro.lib.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the main colour of a palette drawable.
 */
public class PaletteUtil {

    private static PaletteUtil instance;

    public interface PatternCallBack {
        void onCallBack(Drawable drawable, int color);
    }

    public static PaletteUtil getInstance() {
        if (instance == null) {
            instance = new PaletteUtil();
        }
        return instance;
    }

    /**
     * Draws the drawable small and hands it back with its most frequent colour.
     */
    public void init(Resources res, int paletteId, PatternCallBack callBack) {
        Drawable drawable = res.getDrawable(paletteId);
        // Rendering at 16 by 16 limits the count to 256 pixels. As a side effect, the drawable's
        // bounds are left set to this size.
        int size = 16;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        bitmap.recycle();
        Map<Integer, Integer> counts = new HashMap<>();
        int color = 0;
        int best = 0;
        for (int pixel : pixels) {
            Integer n = counts.get(pixel);
            n = n == null ? 1 : n + 1;
            counts.put(pixel, n);
            // Because the comparison is strictly greater, the colour that first reaches the top
            // count wins ties. A fully transparent drawable yields 0.
            if (n > best) {
                best = n;
                color = pixel;
            }
        }
        callBack.onCallBack(drawable, color);
    }
}
