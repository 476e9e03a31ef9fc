/*
 * Converts a dp spacing to pixels once and applies it as the offset on all four sides of every
 * RecyclerView item.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same spacing around each cell of the grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // Pixels are dp times the screen density, rounded to nearest, so 4dp at density 1.5 gives
        // 6px.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each of two neighbouring cells adds its own offset, so the gap between them is twice
        // spacing, while the outer edges get spacing once.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
