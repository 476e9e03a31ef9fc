package com.quavitix.white.whitebackground;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * This build's flags (a Google Play build with wallpapers on) and the helpers that open links.
 */
public class FeatureFlags {

    public static boolean isWallpaperDisabled() {
        return false;
    }

    public static boolean isAmazon() {
        return false;
    }

    public static boolean hasAlternateMarket() {
        return false;
    }

    /**
     * The id parameter of a "details?id=..." sublink, else "".
     */
    public static String extractAppId(String sublink) {
        if (sublink != null && sublink.startsWith("details?")) {
            // Parsing as a market URI lets Uri read the query; for "details?id=a.b&hl=en" it
            // yields "a.b", and a details sublink with no id falls through to the empty string.
            String id = Uri.parse("market://" + sublink).getQueryParameter("id");
            if (id != null) {
                return id;
            }
        }
        return "";
    }

    /**
     * "market://" + sublink when an installed app handles it, else null.
     */
    public static String findMarketUri(Context context, String sublink) {
        String uri = "market://" + sublink;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity asks the package manager for a handler without starting anything, so
        // null means no installed app takes the market link.
        return intent.resolveActivity(context.getPackageManager()) != null ? uri : null;
    }

    /**
     * Views uri, and url when no app handles uri.
     */
    public static void openUri(Context context, String uri, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            // The fallback is not guarded, so when nothing handles url either, the exception
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Views the url; ActivityNotFoundException reaches the caller.
     */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Views the link that uri resolves to; false when no app can open it.
     */
    public static boolean tryOpenUri(Context context, Uri uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, UriRewriter.resolve(uri)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * An sms or smsto link as an ACTION_SENDTO intent, in a chooser.
     */
    public static Intent buildIntent(Uri uri, String scheme) {
        // A null title leaves the chooser with its default heading; the SENDTO intent is the
        // chooser's target.
        return Intent.createChooser(new Intent(Intent.ACTION_SENDTO, uri), null);
    }
}
