package com.quavarix.android.bitmap;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Bitmap memory cache for use with Volley, sized in kilobytes.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    private BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Uses an eighth of the maximum heap, in kilobytes.
     */
    public BitmapLruCache() {
        // Capacity is in kilobytes, matching the size function; a 256 MB heap gives 262144 KB / 8
        // = 32768 KB.
        this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    @Override
    protected final int sizeOf(String url, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
