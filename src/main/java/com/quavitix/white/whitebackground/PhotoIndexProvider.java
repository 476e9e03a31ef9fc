/*
 * Reads the gallery's photo count from a string-array resource and reports a fixed ad status.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;

public class PhotoIndexProvider {
    /**
     * The number of entries in the photo index.
     */
    public static int getIndex(Context context) {
        // Each call reads the resource array again; only its length is used, so an empty array
        // gives 0.
        return context.getResources().getStringArray(R.array.Photogallery_1627286026_043ad7b929_photo_index_files).length;
    }

    /**
     * The ad status that the ad service reports.
     */
    public static int getStatus(Context context) {
        return AdHelper.STATUS_NO_AD;
    }
}
