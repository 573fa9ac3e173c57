/*
 * An image resource whose icon may be a GPU-filtered copy of a source bitmap. For a FILTERED icon
 * type, getIconBitmap returns the unfiltered source and sets asyncIcon. getAsyncIconBitmap then
 * delivers the filtered icon, reusing the cached copy while it is unrecycled, or else filtering
 * src through GPUFilter and caching the result. setSRC and setFilterType must be called before
 * that. dispose recycles the cache, so the next request filters again.
 */
package renrenex.prinetro.instafilter.resource;

import android.graphics.Bitmap;

import renrenex.prinetro.instafilter.GPUFilter;
import renrenex.prinetro.lib.bitmap.BitmapUtil;
import renrenex.prinetro.lib.filter.gpu.GPUFilterType;
import renrenex.prinetro.lib.filter.listener.OnPostFilteredListener;
import renrenex.prinetro.lib.resource.WBAsyncPostIconListener;
import renrenex.prinetro.lib.resource.WBImageRes;
import renrenex.prinetro.lib.resource.WBRes;

public class GPUFilterRes extends WBImageRes
{
    private GPUFilterType filterType;
    private Bitmap src = null;

    /**
     * Cache of the filtered icon; the filter callback sets it and dispose clears it.
     */
    public Bitmap filtered = null;

    public void setFilterType(GPUFilterType type)
    {
        this.filterType = type;
    }

    public GPUFilterType getFilterType()
    {
        return this.filterType;
    }

    public void setSRC(Bitmap src)
    {
        this.src = src;
    }

    @Override
    public Bitmap getIconBitmap()
    {
        // Icons of any other location type are loaded from the assets file named by
        // getIconFileName.
        if(getIconType() != WBRes.LocationType.FILTERED)
        {
            return BitmapUtil.getImageFromAssetsFile(getResources(), getIconFileName());
        }
        else
        {
            asyncIcon = true;
            return src;
        }
    }

    @Override
    public void getAsyncIconBitmap(final WBAsyncPostIconListener wBAsyncPostIconListener)
    {
        Bitmap current = filtered;
        if(current != null && !current.isRecycled())
        {
            wBAsyncPostIconListener.postIcon(filtered);
        }
        else
        {
            try
            {
                // Locking on src needs a non-null bitmap from setSRC; a null src throws here, the
                // catch swallows it, and the listener is never called.
                synchronized(src)
                {
                    GPUFilter.asyncFilterForType(context, src, filterType, new OnPostFilteredListener()
                    {
                        @Override
                        public void postFiltered(Bitmap result)
                        {
                            filtered = result;
                            wBAsyncPostIconListener.postIcon(filtered);
                        }
                    });
                }
            } catch (Throwable e)
            {
            }
        }
    }

    public void dispose()
    {
        Bitmap current = filtered;
        if(current != null && !current.isRecycled())
        {
            filtered.recycle();
            filtered = null;
        }
    }
}
