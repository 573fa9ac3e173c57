package renrenex.prinetro.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renrenex.prinetro.lib.filter.gpu.GPUFilterFactory;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilter;
import renrenex.prinetro.lib.filter.gpu.father.GPUImageFilterGroup;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;

/**
 * @brief 图片滤镜
 * Filters are rendered off-screen on a worker thread, each step drawing the picture through its
 * colour matrix, and the result is posted to the listener on the main thread. A filter that changes
 * nothing hands back the source itself; a null or recycled source gives null.
 */
public class GPUFilter
{
    /**
     * There is one worker thread, so filter requests run one at a time in the order made.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void asyncFilterForType(Context context, final Bitmap src, final GPUFilterType gpuFilterType, final OnPostFilteredListener onPostFilteredListener)
    {
        asyncFilterForFilter(src, GPUFilterFactory.createFilterForType(context, gpuFilterType), onPostFilteredListener);
    }

    public static void asyncFilterForFilter(final Bitmap src, final GPUImageFilter filter, final OnPostFilteredListener onPostFilteredListener)
    {
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // A null or recycled source skips filtering, and the listener gets null.
                final Bitmap result = (src == null || src.isRecycled()) ? null : filter(src, filter);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Always called on the main thread, also with a null result.
                        onPostFilteredListener.postFiltered(result);
                    }
                });
            }
        });
    }

    private static Bitmap filter(Bitmap src, GPUImageFilter filter)
    {
        if(filter instanceof GPUImageFilterGroup)
        {
            Bitmap result = src;
            // An empty group returns src itself, not a copy.
            for(GPUImageFilter f : ((GPUImageFilterGroup) filter).getFilters())
            {
                Bitmap next = filter(result, f);
                // Intermediate results are recycled once the next step exists. src is never
                // recycled here, as the caller owns it.
                if(result != src)
                {
                    result.recycle();
                }
                result = next;
            }
            return result;
        }
        // The unfiltered picture first, then the filtered one over it at the mix's opacity.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        // A mix of 0.5 gives alpha 128; a mix of 0 leaves just the unfiltered picture.
        paint.setAlpha(Math.round(filter.getMix() * 255));
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }
}
