/*
 * Sets Glide's decode options when this module is applied and registers no extra components.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule
{
    @Override
    public final void applyOptions(Context context, GlideBuilder builder)
    {
	// ARGB_8888 keeps an alpha channel and full colour depth, at four bytes per pixel.
	builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide)
    {
    }
}
