/*
 * Glide delivers a decoded asset bitmap here, sized within the current TextureLimits. It is
 * wrapped as a drawable, put into the ImageLoader cache and shown only if the ImageView's tag
 * still names this asset path.
 */
package com.quavitix.white.whitebackground;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a photo for an ImageView that is tagged with the photo's asset path.
 */
public class ImageTarget extends SimpleTarget<Bitmap> {
    private final ImageView view;
    private final String assetPath;

    public ImageTarget(ImageView view, String assetPath) {
        // The limits are read when the target is made, so a later change to TextureLimits affects
        // only targets made after it.
        super(TextureLimits.maxWidth, TextureLimits.maxHeight);
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        ImageLoader.getInstance(view.getContext()).put(assetPath, drawable);
        // A recycled view shows another photo by now; only the view still waiting for this one gets it.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later delivery for the same path
            // leaves it alone.
            view.setTag(null);
        }
    }
}
