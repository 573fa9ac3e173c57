/*
 * Loads scaled thumbnails for image Uris through SampleBitmapCrop and keeps them in an LruCache
 * bounded by bytes. Each getBitmap call wraps the listener in a Handler on the caller's thread and
 * answers at once from the cache when it can. It then always decodes again on the pool, so the
 * listener may fire twice. Decoded bitmaps replace the cached entry, and entries pushed out by the
 * size limit or by clear() are recycled. The image quality from SysConfig decides at construction
 * whether caching is on and sets the default thumbnail size.
 */
package renrenex.prinetro.photoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renrenex.prinetro.lib.bitmap.OnBitmapCropListener;
import renrenex.prinetro.photoeditor.activity.SysConfig;

/**
 * Process-wide cache of decoded thumbnails, keyed by Uri string (and size, where one is asked).
 * Decoding runs on a two-thread pool, and results go back to the thread that called getBitmap.
 * getSingleton() has no locking, so it should be called only from the main thread.
 */
public class IconBitmapPool {

    private static IconBitmapPool pool;
    /**
     * Default decode size is quality / 8; for example, 1080 gives 135.
     */
    public int bitmapSize = galleryMaxSize();
    private boolean isCache = true;

    private ExecutorService mImageThreadPool = null;
    private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<>();
    private int poolSize = 128;
    /**
     * Capacity is in bytes because sizeOf returns bytes. With 256 MB maxMemory the limit is 8 MB,
     * which holds about 115 thumbnails of 135 x 135 ARGB_8888 (540 row bytes x 135 = 72,900 bytes
     * each).
     */
    public final LruCache<String, Bitmap> lruCache;

    public static IconBitmapPool getSingleton() {
        if (pool == null) {

            pool = new IconBitmapPool();

        }

        return pool;
    }

    private IconBitmapPool() {

        // Quality below 900 turns caching off, so both getBitmap overloads decode on every call.
        // Between 900 and 1440 inclusive the cache stays on with the defaults.
        if (SysConfig.getImageQuality() > 1440) {
            poolSize = 868;
        } else if (SysConfig.getImageQuality() < 900) {
            isCache = false;
        }

        lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 32)) {

            @Override
            public int sizeOf(String key, Bitmap bitmap) {

                return bitmap.getRowBytes() * bitmap.getHeight();
            }


            @Override
            public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                // Only size-limit evictions and evictAll arrive with evicted true. A put that
                // replaces a key, or a remove, passes false, so the older bitmap is not recycled
                // and listeners that already got it can keep drawing it.
                if (evicted) {
                    if (oldValue != null) {
                        oldValue.recycle();
                    }
                }
            }
        };


    }

    public synchronized boolean getBitmap(final Context context, final Uri uri,
                                          final OnBitmapCropListener onBitmapCropListener) {

        // A Handler made without a Looper binds to the calling thread, which must have a Looper.
        // The messages and posts below are delivered there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onBitmapCropListener.onBitmapCropFinish((Bitmap) msg.obj);
            }
        };

        if (isCache) {

            final Bitmap b = lruCache.get(uri.toString());

            // A cache hit is delivered first, but the decode below still runs. The listener is
            // then called a second time with the fresh bitmap, or with null if decoding fails.
            if (b != null) {
                if (!b.isRecycled()) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            onBitmapCropListener.onBitmapCropFinish(b);

                        }
                    });
                }
            }

            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = SampleBitmapCrop.CropItemImage(context,uri,bitmapSize);

                    if ((bitmap != null)) {
                        if (!bitmap.isRecycled()) {
                            synchronized (lruCache) {
                                // Replacing the key keeps the cache current. The replaced bitmap
                                // is not recycled, as entryRemoved shows.
                                lruCache.put(uri.toString(), bitmap);
                            }
                        }
                    }

                    Message message = handler.obtainMessage();
                    message.obj = bitmap;

                    handler.sendMessage(message);

                }
            });

        } else {
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = SampleBitmapCrop.CropItemImage(context, uri, bitmapSize);
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
            });
        }

        // Always false; results arrive only through the listener.
        return false;

    }

    /**
     * Same as the method above but with an explicit size. Entries are keyed by Uri and size, so
     * each size is cached apart.
     */
    public synchronized boolean getBitmap(final Context context, final Uri uri,
                                          final OnBitmapCropListener onBitmapCropListener, final int size) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onBitmapCropListener.onBitmapCropFinish((Bitmap) msg.obj);
            }
        };

        if (isCache) {

            // The key is the Uri string plus an underscore and the size, for example <uri>_270, so
            // each size gets its own entry apart from the default overload's plain Uri key.
            final Bitmap b = lruCache.get(uri.toString() + "_" + size);

            if (b != null) {
                if (!b.isRecycled()) {

                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            onBitmapCropListener.onBitmapCropFinish(b);

                        }
                    });
                }
            }

            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = SampleBitmapCrop.CropItemImage(context, uri, size);

                    if ((bitmap != null)) {
                        if (!bitmap.isRecycled()) {
                            synchronized (lruCache) {
                                lruCache.put(uri.toString() + "_" + size, bitmap);
                            }
                        }
                    }

                    Message message = handler.obtainMessage();
                    message.obj = bitmap;

                    handler.sendMessage(message);

                }
            });

        } else {
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = SampleBitmapCrop.CropItemImage(context, uri, size);
                    Message message = handler.obtainMessage();
                    message.obj = bitmap;
                    handler.sendMessage(message);
                }
            });
        }

        return false;

    }


    /**
     * shutdown lets queued decodes finish, and the next getBitmap builds a new pool. evictAll
     * passes evicted true, so every cached bitmap is recycled, including ones that callers still
     * hold.
     */
    public void clear() {

        if (mImageThreadPool != null) {
            mImageThreadPool.shutdown();
            mImageThreadPool = null;
        }


        synchronized (lruCache) {

            lruCache.evictAll();

        }

    }


    public boolean isCache() {
        return isCache;
    }

    private int galleryMaxSize() {
        return SysConfig.getImageQuality() / 8;
    }


    /**
     * Creates the two-thread pool lazily, and again after clear().
     */
    private ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newFixedThreadPool(2);
                }
            }
        }

        return mImageThreadPool;
    }
}
