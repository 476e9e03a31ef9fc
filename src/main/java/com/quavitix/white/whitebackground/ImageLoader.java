/*
 * Keeps one process-wide loader bound to the application context. It returns a cached drawable by
 * asset path or asks Glide to decode the asset into an ImageTarget, and the target stores the
 * result back through put, so the cache only fills after Glide delivers.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.bumptech.glide.Glide;

/**
 * Loads asset photos through Glide and keeps the loaded drawables by asset path.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    /**
     * This LruCache counts entries, not bytes, so at most 16 drawables are kept and the least
     * recently used one is dropped first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(16);

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps an Activity passed in here from being retained
            // by the singleton.
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once; otherwise starts loading into the target and returns null.
     */
    public BitmapDrawable loadDrawable(String assetPath, ImageTarget target) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            // Every cache miss starts a new Glide request, even when one for the same path is
            // already running.
            Glide.with(context).load("file:///android_asset/" + assetPath).asBitmap().into(target);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
