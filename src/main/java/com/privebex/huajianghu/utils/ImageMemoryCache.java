/*
 * Holds decoded bitmaps in one static LRU cache keyed by address and sized in bytes. Entries past
 * the limit evict the least recently used. Only same-package code can add entries, and instances
 * exist just to read.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory layer of the older screens' picture cache, shared by all instances; ImageFileCache
 * puts in what it reads or saves.
 */
public class ImageMemoryCache {
    /**
     * The budget is one sixteenth of the maximum heap, in bytes, so a 256 MB heap allows about 16
     * MB of bitmaps.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Row bytes times height is the bitmap's pixel memory, which makes the cache measure
            // bytes rather than entries.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public ImageMemoryCache(Context context) {
    }

    public Bitmap getBitmapFromCache(String url) {
        // A null address returns null without touching the cache, because LruCache rejects null
        // keys.
        return url == null ? null : CACHE.get(url);
    }

    static void put(String url, Bitmap bitmap) {
        // Nulls are dropped here because LruCache throws on a null key or value.
        if (url != null && bitmap != null) {
            CACHE.put(url, bitmap);
        }
    }
}
