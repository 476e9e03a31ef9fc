/*
 * Turns a link from the app into the one an outside app should open; FeatureFlags.tryOpenUri
 * applies resolve before starting ACTION_VIEW.
 */
package com.quavitix.white.whitebackground;

import android.net.Uri;

public class UriRewriter {
    /**
     * The link to open outside the app: the inner link of "andromo:<link>", "http://" before a
     * link with no scheme, any other link as it is.
     */
    public static Uri resolve(Uri uri) {
        if (UriHelper.isExternalLink(uri)) {
            return Uri.parse(uri.getSchemeSpecificPart());
        }
        if (uri.getScheme() == null) {
            return Uri.parse("http://" + uri);
        }
        return uri;
    }

    /**
     * Nothing tells what the number means, so the uri is returned as it is.
     */
    public static Uri rewrite(Uri uri, int code) {
        return uri;
    }
}
