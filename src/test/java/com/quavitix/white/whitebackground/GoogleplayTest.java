/*
 * Tests the fallback of the Googleplay entry and FeatureFlags.extractAppId. With checkActivities
 * on, Robolectric lets startActivity succeed only for intents that have a registered resolver, so
 * registering a browser for the web page alone leaves the market link unhandled.
 */
package com.quavitix.white.whitebackground;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleplayTest {
    @Test
    public void withNoStoreAppTheWebPageOpens() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        String page = "http://play.google.com/store/apps/details?id=com.quavitix.white.whitebackground";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        new Googleplay_1627286031_d76fbc6f70().runIntent(activity);

        // The started intent carries the web page, which shows that runIntent fell back from the
        // market link.
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void appIdComesOnlyFromADetailsSublink() {
        assertEquals("a.b", FeatureFlags.extractAppId("details?id=a.b&hl=en"));
        // A sublink that does not start with details? gives "" even when it carries an id.
        assertEquals("", FeatureFlags.extractAppId("dev?id=1"));
    }
}
