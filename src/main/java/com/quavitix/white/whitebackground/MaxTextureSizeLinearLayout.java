/*
 * Records the hardware canvas's maximum bitmap width and height into the static TextureLimits
 * fields during the layout's first draw. It then turns off its own drawing, so later passes skip
 * onDraw.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that measures the maximum texture size for the UI h/w renderer
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so drawing has to be enabled for the measurement to
        // run.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Values are read only from a hardware-accelerated canvas on API 14 or later; otherwise
        // TextureLimits is left unchanged.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // measure only on the first draw
        setWillNotDraw(true);
    }
}
