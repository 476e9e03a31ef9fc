/*
 * Stateless link helpers: a scheme check, toast text cut to a fixed length, tel: cleanup, and a
 * test for pages that stay in the WebView.
 */
package com.quavitix.white.whitebackground;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

/**
 * Link checks and display forms for the website screen. "andromo:<link>" is the app's own form
 * of a link that always opens outside the WebView.
 */
public class UriHelper {
    private static final int MAX_DISPLAY_LENGTH = 60;

    public static boolean isExternalLink(Uri uri) {
        // With the constant compared first, a link with no scheme gives false instead of throwing.
        return "andromo".equals(uri.getScheme());
    }

    /**
     * The link as a toast shows it: the inner link of the app's own form, any other link whole.
     */
    public static String displayText(Uri uri) {
        return isExternalLink(uri) ? uri.getSchemeSpecificPart() : uri.toString();
    }

    public static String formatDisplayText(String text) {
        if (text != null && text.length() > MAX_DISPLAY_LENGTH) {
            // Longer text keeps its first 60 characters plus an ellipsis, 61 characters in all;
            // null and shorter text come back unchanged.
            return text.substring(0, MAX_DISPLAY_LENGTH) + "\u2026";
        }
        return text;
    }

    /**
     * A tel: link loses the number's visual separators; any other link stays as it is.
     */
    public static Uri normalize(Uri uri) {
        if ("tel".equals(uri.getScheme())) {
            // stripSeparators keeps digits and dialable characters such as +, * and #, so
            // "tel:555-0100" becomes "tel:5550100".
            return Uri.parse("tel:" + PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()));
        }
        return uri;
    }

    /**
     * Asset pages and about: pages stay in the WebView even when links are handled outside.
     */
    public static boolean shouldLoadInternally(Uri uri) {
        // The prefix test matches asset pages, and the scheme test matches about:blank and every
        // other about: page.
        return uri.toString().startsWith("file:///android_asset/") || "about".equals(uri.getScheme());
    }
}
