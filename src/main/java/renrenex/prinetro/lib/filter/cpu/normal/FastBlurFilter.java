package renrenex.prinetro.lib.filter.cpu.normal;

import android.graphics.Bitmap;

/**
 * A box blur run twice over rows and columns with running sums, so its cost does not grow with the radius.
 */
public class FastBlurFilter {

    /**
     * Blurs src itself when canReuseInBitmap is set and src is mutable, else a mutable copy. The
     * result has src's size and is always mutable.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean canReuseInBitmap) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Rows go from pix to tmp and columns from tmp back to pix, so after each pass the result
        // is in pix again.
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                blurLine(pix, tmp, y * w, 1, w, radius);
            }
            for (int x = 0; x < w; x++) {
                blurLine(tmp, pix, x, w, h, radius);
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each of len pixels (start, start+step, ...) over 2*radius+1 neighbours, repeating
     * the edge pixels beyond the ends.
     */
    private static void blurLine(int[] in, int[] out, int start, int step, int len, int radius) {
        // With radius 10 each output is the mean of 21 pixels. Channels are summed apart, so they
        // never carry into each other.
        int div = radius * 2 + 1;
        int a = 0, r = 0, g = 0, b = 0;
        for (int i = -radius; i <= radius; i++) {
            // With radius 2 the first window holds in[0] three times, then in[1] and in[2].
            int p = in[start + Math.min(Math.max(i, 0), len - 1) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < len; i++) {
            out[start + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
            // Slide the window: drop the pixel leaving on the left and add the one entering on the
            // right, both clamped to the line.
            int pOut = in[start + Math.max(i - radius, 0) * step];
            int pIn = in[start + Math.min(i + radius + 1, len - 1) * step];
            a += (pIn >>> 24) - (pOut >>> 24);
            r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
            g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
            b += (pIn & 0xff) - (pOut & 0xff);
        }
    }
}
