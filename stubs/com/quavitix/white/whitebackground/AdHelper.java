/*
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the ad container.
 */
package com.quavitix.white.whitebackground;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdHelper {
    /** The status the ad service reports when there is no ad. */
    public static final int STATUS_NO_AD = 0;

    public static void loadAd(Activity activity, LinearLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public static void loadAd(Activity activity, LinearLayout container, AdSettings.Placement placement) {
        loadAd(activity, container);
    }
}
