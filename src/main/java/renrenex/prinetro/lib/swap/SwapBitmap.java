package renrenex.prinetro.lib.swap;

import android.graphics.Bitmap;

/**
 * Holds the last exported collage bitmap between screens.
 */
public class SwapBitmap {
    /**
     * A static reference, so the bitmap stays in memory until this field is cleared or replaced.
     */
    public static Bitmap swapIn;
}
