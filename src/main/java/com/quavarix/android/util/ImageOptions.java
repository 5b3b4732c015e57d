package com.quavarix.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.bitmap.BitmapLruCache;

/**
 * The app's one image loader, backed by a memory cache, and the blur of the title card.
 * Built on class load, so the application context must already be available.
 */
public final class ImageOptions {
    public static final ImageLoader imageLoader = new ImageLoader(
            Volley.newRequestQueue(FrequencyApplication.getContext()), new BitmapLruCache());
    /**
     * All three names are the same loader, so they share one request queue and one memory cache.
     */
    public static final ImageLoader DEFAULT = imageLoader;
    public static final ImageLoader CHANNEL_ICON = imageLoader;
    public static final ImageLoader CHANNEL_IMAGE = imageLoader;

    private ImageOptions() {
    }

    /**
     * Loads the image at the URL into the view; call it on the main thread.
     */
    public static void loadImage(String url, ImageView view) {
        // A null URL does nothing and leaves the view's current image.
        if (url != null) {
            // Zero resource ids: no placeholder while loading and no error image.
            imageLoader.get(url, ImageLoader.getImageListener(view, 0, 0));
        }
    }

    /**
     * Draws the drawable into a bitmap at its own size and box-blurs it, across then down.
     */
    public static Bitmap blur(Drawable drawable, int radius) {
        // A drawable without intrinsic size reports -1; the clamp gives a 1×1 bitmap instead of a
        // failing createBitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Saved and restored so the drawable keeps its bounds where it is shown.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);

        int[] pixels = new int[width * height];
        int[] blurred = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The first pass runs along rows (pixels 1 apart, rows width apart), the second down
        // columns with the strides swapped.
        boxBlur(pixels, blurred, height, width, 1, width, radius);
        boxBlur(blurred, pixels, width, height, width, 1, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with the radius pixels on either side along its line, channel by channel.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int length, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int color = in[start + k * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                }
                // Fewer pixels count near the ends, e.g. radius 2 at i = 0 averages 3; integer
                // division truncates, so 10, 11, 13 give 11.
                int n = to - from + 1;
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
