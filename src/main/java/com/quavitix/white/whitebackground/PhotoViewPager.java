/*
 * A ViewPager subclass with a package-visible pendingView field and both standard constructors, so
 * it can be made in code or inflated from XML.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; pendingView is cleared whenever a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View pendingView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
