package renrenex.prinetro.lib.filter.cpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import renrenex.prinetro.lib.filter.cpu.normal.FastBlurFilter;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;

/**
 * Runs a CPU filter on a mutable copy of the source, which stays untouched.
 */
public class AsyncCPUFilter {

    public static Bitmap filter(Context context, Bitmap src, CPUFilterType filterType) {
        // Returns null for a null or recycled source. NOFILTER gives a plain mutable copy.
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (filterType == CPUFilterType.BLUR) {
            // The copy is already mutable, so the blur works on it in place instead of copying
            // again.
            result = FastBlurFilter.blur(result, 10, true);
        }
        return result;
    }

    /**
     * Filters on a worker thread and hands the result to the listener on the main thread.
     */
    public static void executeAsyncFilter(final Context context, final Bitmap src, final CPUFilterType filterType,
                                          final OnPostFilteredListener listener) {
        // Bound to the main looper, so this works when called from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = filter(context, src, filterType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even when result is null.
                        listener.postFiltered(result);
                    }
                });
            }
        }).start();
    }
}
