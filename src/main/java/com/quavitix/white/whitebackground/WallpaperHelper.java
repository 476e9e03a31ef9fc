/*
 * Fixed answers for the wallpaper flow plus one action: both checks return false, and promptForApp
 * starts the system ACTION_SET_WALLPAPER picker from the activity.
 */
package com.quavitix.white.whitebackground;

import android.app.Activity;
import android.content.Intent;

public class WallpaperHelper {
    /**
     * Whether a device below API 9 uses the "Set as" chooser; none does.
     */
    public static boolean shouldUseChooser() {
        return false;
    }

    /**
     * With no "Set as" handler the callers set the stream directly rather than prompt for an app.
     */
    public static boolean canPromptForApp() {
        return false;
    }

    /**
     * Opens the system wallpaper picker.
     */
    public static void promptForApp(Activity activity) {
        // This is started without a chooser or a catch, so a device with no handler throws
        // ActivityNotFoundException to the caller.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
