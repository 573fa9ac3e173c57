/*
 * Static entry points for CPU filtering of a bitmap. filterForType returns the filtered result
 * from AsyncCPUFilter.filter directly, while asyncFilterForType starts AsyncCPUFilter's
 * asynchronous filter and passes its result on to the caller's listener.
 */
package renrenex.prinetro.instafilter;

import android.content.Context;
import android.graphics.Bitmap;

import renrenex.prinetro.lib.filter.cpu.AsyncCPUFilter;
import renrenex.prinetro.lib.filter.cpu.CPUFilterType;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;

/**
 * @brief 图片滤镜
 */
public class CPUFilter
{

    public static Bitmap filterForType(Context context, final Bitmap src, final CPUFilterType cpuFilterType)
    {
        return AsyncCPUFilter.filter(context, src, cpuFilterType);
    }

    public static void asyncFilterForType(Context context, final Bitmap src, final CPUFilterType cpuFilterType, final OnPostFilteredListener onPostFilteredListener)
    {
        // The wrapping listener only relays the result, so the caller's listener must be non-null
        // or the relay throws when the result arrives.
        AsyncCPUFilter.executeAsyncFilter(context, src, cpuFilterType, new OnPostFilteredListener()
        {
            @Override
            public void postFiltered(Bitmap result)
            {
                onPostFilteredListener.postFiltered(result);
            }
        });
    }
}
