/*
 * Keeps decoded bitmaps in memory for Volley's ImageLoader, keyed by the string the loader passes
 * in. Least-recently-used entries are evicted once the total byte size passes a limit derived from
 * the device memory class.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存缓存，占可用内存的八分之一
 */
public class BitmapCache implements ImageLoader.ImageCache {
    private LruCache<String, Bitmap> mCache;

    public BitmapCache(Context context) {
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The limit is in bytes because the memory class is in megabytes: a class of 64 gives
        // 1024*1024*64/8 = 8,388,608 bytes.
        int maxSize = 1024 * 1024 * memClass / 8;
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in bytes so the limit above counts bytes rather than the
                // number of bitmaps.
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
