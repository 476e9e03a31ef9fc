/*
 * Gives every screen one onCreate order: a detail screen first gets its style overrides applied to
 * the theme, then the base activity is created, the subclass sets its content, the support action
 * bar is hidden or kept with its Up arrow set from isParentReachable, and a Screen event is logged
 * with the subclass's type and title. A tap on that arrow reaches onOptionsItemSelected, which
 * starts the first entry of getParentClassNamesArray with CLEAR_TOP and finishes this screen.
 * ParentChecker is a separate helper that decides once per checker whether any listed parent class
 * differs from the activity's own class.
 */
package com.quavitix.white.whitebackground;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: theme overrides, content, action bar, Up navigation and analytics.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    /**
     * True when the screen colours its own window; otherwise the theme's colours stay.
     */
    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Subclasses may return another style; whichever is returned is applied only when
     * isDetailActivity is true.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overrides must be on the theme before the window is made.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // The action bar is read only after this call, so whatever the subclass installs while
        // setting its content is what the next lines configure.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // With no support action bar, both the hiding and the Up arrow are skipped.
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            // A hidden bar still gets the flag, so the home option always matches
            // isParentReachable.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
        Analytics.logEvent("Screen", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /**
     * Called by the ad service when a deferred ad may load.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // Only element 0 is used, so the array needs at least one entry; a name that fails
                // to load falls to the default handling in the catch.
                Intent intent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // CLEAR_TOP removes the activities above an existing instance of the parent, so Up
                // does not stack another copy of it on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This screen is finished as well, so it is not left behind the parent when no
                // earlier instance of the parent was found.
                finish();
                return true;
            } catch (ClassNotFoundException e) {
                return super.onOptionsItemSelected(item);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen has a parent to go Up to; worked out on the first call and kept.
     */
    public static class ParentChecker {
        private Boolean reachable;

        /**
         * The first call decides the answer for every later call on this checker. A
         * ClassNotFoundException only skips that name, and a list with no class other than the
         * activity's own gives false.
         */
        public boolean isReachable(AndromoActivity activity, String navigationStyle) {
            if (reachable == null) {
                boolean found = false;
                for (String className : activity.getParentClassNamesArray()) {
                    try {
                        if (Class.forName(className) != activity.getClass()) {
                            found = true;
                            break;
                        }
                    } catch (ClassNotFoundException e) {
                        // not a class of this app
                    }
                }
                reachable = found;
            }
            return reachable;
        }
    }
}
