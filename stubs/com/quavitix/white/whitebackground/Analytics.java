/*
 * Stand-in for the analytics service, which is not rebuilt here: each event is written to the log.
 */
package com.quavitix.white.whitebackground;

import android.util.Log;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " | " + action + " | " + label);
    }
}
