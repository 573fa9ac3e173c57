package renrenex.prinetro.lib.filter.listener;

import android.graphics.Bitmap;

/**
 * Called on the main thread with the result of a filter.
 */
public interface OnPostFilteredListener {
    /**
     * filtered is null when AsyncCPUFilter got a null or recycled source.
     */
    void postFiltered(Bitmap filtered);
}
