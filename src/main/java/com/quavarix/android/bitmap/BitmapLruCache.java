package com.quavarix.android.bitmap;

import android.graphics.Bitmap;
import android.support.v4.d.g;

import com.android.volley.toolbox.r;

/**
 * Bitmap memory cache for use with Volley, sized in kilobytes.
 */
public final class BitmapLruCache extends g implements r {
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
    protected final int b(Object value) {
        Bitmap bitmap = (Bitmap) value;

        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public final Bitmap a(String url) {
        return (Bitmap) a((Object) url);
    }

    @Override
    public final void a(String url, Bitmap bitmap) {
        a((Object) url, (Object) bitmap);
    }
}
