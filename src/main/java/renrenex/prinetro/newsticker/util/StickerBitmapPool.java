/*
 * Process-wide cache of decoded asset bitmaps with background loading. getIconBitmap answers from
 * the LruCache when it can, then decodes the asset on a two-thread pool, stores the result and
 * posts it back to the caller's thread through a Handler. Cached bitmaps are recycled when space
 * eviction or clear() removes them. Anyone holding a bitmap from here must not draw it after that.
 */
package renrenex.prinetro.newsticker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renrenex.prinetro.lib.bitmap.BitmapUtil;

public class StickerBitmapPool {

    /**
     * The budget is one eighth of the maximum heap in bytes, measured per bitmap by sizeOf; e.g. a
     * 100x100 ARGB_8888 bitmap has 400 row bytes and costs 40,000.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // Only evictions recycle: LruCache passes evicted as true for trimming and evictAll,
            // but false for remove and for replacement by put, so removeCache leaves the bitmap
            // usable.
            if (evicted && oldValue != null) {
                if (!oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }
        }
    };

    private ExecutorService mImageThreadPool = null;

    private static StickerBitmapPool instance;
    private static boolean isUpdate;

    private StickerBitmapPool() {}

    public static StickerBitmapPool getInstance() {
        if (instance == null) {
            instance = new StickerBitmapPool();
        }
        isUpdate = true;
        return instance;
    }

    public synchronized void getIconBitmap(final Context context, final String key, final OnBitmapOperationListener onBitmapOperationListener) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, and the listener runs there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onBitmapOperationListener.operation((Bitmap) msg.obj);
            }
        };

        Bitmap bitmap = cache.get(key);
        // A cache hit is delivered at once, but the asset is still decoded below and delivered
        // again, so the listener can see two calls for one request.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (onBitmapOperationListener != null) {
                onBitmapOperationListener.operation(bitmap);
            }
        }

        getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                // Decodes at sample size 2; a failed decode yields null, which is still sent to
                // the listener.
                final Bitmap bitmap = BitmapUtil.getImageFromAssetsFile(context.getResources(), key, 2);
                if (bitmap != null && !bitmap.isRecycled()) {
                    synchronized (cache) {
                        cache.put(key, bitmap);
                    }
                }
                final Message msg = handler.obtainMessage();
                msg.obj = bitmap;
                handler.sendMessage(msg);
            }

        });
    }


    private ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                // The pool is created on first use and again after clear() shuts it down.
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newFixedThreadPool(2);
                }
            }
        }
        return mImageThreadPool;
    }

    /**
     * Loads already running finish after shutdown, and the next request starts a fresh pool.
     */
    public void clear() {
        if (mImageThreadPool != null) {
            mImageThreadPool.shutdown();
            mImageThreadPool = null;
        }
        synchronized (cache) {
            cache.evictAll();
        }
    }

    public boolean removeCache(String fileLocation) {
        if(cache.get(fileLocation) == null){
            return false;
        }else{
            synchronized (cache) {
                cache.remove(fileLocation);
            }
            return true;
        }

    }

    public interface OnBitmapOperationListener {
        public void operation(Bitmap bitmap);
    }

}
