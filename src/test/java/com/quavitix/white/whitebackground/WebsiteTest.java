/*
 * Exercises the in-app web screen through its WebView's shadow and the WebViewClient the activity
 * installs. Tests call the client's callbacks directly in place of real loads, errors and link
 * taps. They then read the shadow's last loaded URL, the started intents, toasts and dialogs.
 * Covered are the first page loaded, link routing by scheme, the error dialog's retry, the refresh
 * item's progress view, back through history, and leaving after the renderer is gone.
 */
package com.quavitix.white.whitebackground;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {
    /**
     * The default page, index.html in this screen's asset folder, as an android_asset file URL.
     */
    private static final String PAGE = "file:///android_asset/Website_1627286031_655830b2c1/index.html";

    private Website_1627286031_655830b2c1 activity;
    private ShadowWebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Website_1627286031_655830b2c1.class);
        shadowOf(Looper.getMainLooper()).idle();
        webView = shadowOf(activity.webView);
        // Captured once after setup; the tests drive this client instead of loading real pages.
        client = webView.getWebViewClient();
    }

    @Test
    public void loadsTheConfiguredPageOrTheGivenAssetPage() {
        assertEquals(PAGE, webView.getLastLoadedUrl());

        // A NAVIGATION_PAGE extra is appended to the same asset folder, so /help.html becomes that
        // folder's help.html.
        Intent intent = new Intent().putExtra("com.quavitix.white.whitebackground.NAVIGATION_PAGE", "/help.html");
        Website_1627286031_655830b2c1 other = Robolectric.buildActivity(Website_1627286031_655830b2c1.class, intent).setup().get();
        assertEquals("file:///android_asset/Website_1627286031_655830b2c1/help.html", shadowOf(other.webView).getLastLoadedUrl());
    }

    @Test
    public void linksAreRoutedByScheme() {
        WebView view = activity.webView;
        // tel links are dialled with their dashes removed, so 555-123-4567 becomes 5551234567.
        // True means the WebView does not load the link.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:555-123-4567"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234567", dial.getDataString());

        // Ordinary web links return false and load inside the WebView.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.example.com/"));

        // The andromo: prefix is stripped and the rest is opened outside the app with ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(view, "andromo:https://www.example.com/news"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/news", outside.getDataString());

        // With activity checking on, no email app resolves, so mailto shows the
        // no_email_clients_configured toast and still reports the link as handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:hello@example.com"));
        assertEquals(activity.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadErrorBlanksThePageAndRetryReloadsIt() {
        // The page is started before the error, as in a real load; the retry below reloads this
        // same URL.
        client.onPageStarted(activity.webView, "https://www.example.com/", null);
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://www.example.com/");
        // The failed page is replaced by about:blank.
        assertEquals("about:blank", webView.getLastLoadedUrl());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that any work posted by the button runs before the reload is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://www.example.com/", webView.getLastLoadedUrl());
    }

    @Test
    public void refreshShowsProgressAndReloadsAndBackWalksHistory() {
        client.onPageStarted(activity.webView, "https://www.example.com/a", null);
        // While a page loads, the refresh item's action view stays expanded; onPageFinished
        // collapses it.
        assertTrue(activity.refreshMenuItem.isActionViewExpanded());
        client.onPageFinished(activity.webView, "https://www.example.com/a");
        assertFalse(activity.refreshMenuItem.isActionViewExpanded());

        activity.webView.loadUrl("https://www.example.com/b");
        // Refresh reloads the page last reported through onPageStarted, page a, not page b, which
        // loadUrl fetched without any client callback.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals("https://www.example.com/a", webView.getLastLoadedUrl());

        // The shadow reports no history by default; setCanGoBack makes back step through history
        // instead of leaving.
        webView.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, webView.getGoBackInvocations());
    }

    @Test
    public void backAfterTheRendererDiedLeavesTheScreen() {
        // Returning true claims the renderer crash. After that, back finishes the activity instead
        // of using the WebView.
        assertTrue(client.onRenderProcessGone(activity.webView, null));
        // A full press, down then up, is dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
