/*
 * Starts the intent from the given activity unchanged; MainActivity's gallery and website buttons
 * go through it.
 */
package com.quavitix.white.whitebackground;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
    public static void open(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
