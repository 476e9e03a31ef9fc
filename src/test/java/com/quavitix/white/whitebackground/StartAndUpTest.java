/*
 * Robolectric tests for the launcher buttons and for Up from the gallery. Each click is read back
 * as the next started intent: two component names, then the ACTION_VIEW market link, which is
 * recorded even with no market app because checkActivities is not switched on here. The Up test
 * checks that the gallery shows the home-as-up option, then that the home item starts MainActivity
 * with CLEAR_TOP and finishes the gallery.
 */
package com.quavitix.white.whitebackground;

import android.content.Intent;
import android.support.v7.app.ActionBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndUpTest {
    @After
    public void tearDown() throws Exception {
        TestSupport.resetImageLoading();
    }

    @Test
    public void launcherButtonsOpenTheThreeEntries() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // getNextStartedActivity takes intents off in the order they were started, so each
        // assertion reads the intent its own click produced.
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.gallery_button).performClick();
        assertEquals(Photogallery_1627286026_043ad7b929.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.website_button).performClick();
        assertEquals(Website_1627286031_655830b2c1.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.googleplay_button).performClick();
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.quavitix.white.whitebackground", market.getDataString());
    }

    @Test
    public void upFromTheGalleryReturnsToTheLauncher() {
        Photogallery_1627286026_043ad7b929 gallery = Robolectric.setupActivity(Photogallery_1627286026_043ad7b929.class);
        ActionBar actionBar = gallery.getSupportActionBar();
        // The DISPLAY_HOME_AS_UP bit is set from isParentReachable in AndromoActivity.onCreate, so
        // it shows the gallery reported a parent.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // clickMenuItem sends android.R.id.home into onOptionsItemSelected, where AndromoActivity
        // handles it.
        shadowOf(gallery).clickMenuItem(android.R.id.home);

        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // isFinishing confirms that finish ran after the parent was started.
        assertTrue(gallery.isFinishing());
    }
}
