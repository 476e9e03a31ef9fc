/*
 * Clears this RecyclerView's adapter whenever the view leaves its window, after the standard
 * detach handling has run.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView wrapper which detaches original adapter when detached from window
 */
public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null with removeAndRecycleExistingViews set to true drops the adapter reference
        // and recycles the current child views, so a detached view no longer holds the adapter.
        swapAdapter(null, true);
    }
}
