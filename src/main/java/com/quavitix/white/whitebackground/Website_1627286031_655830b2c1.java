/*
 * Shows one web page in this activity's WebView. The page is either a configured URL or a bundled
 * asset page named by an intent extra, and saved WebView history is restored when the activity is
 * recreated. ChromeClient answers geolocation prompts by parking the callback and origin in
 * activity fields; onRequestPermissionsResult completes them for request code 1. PageViewClient
 * tracks currentUrl and lastOverrideUrl, hands special URL schemes to other apps, and replaces a
 * failed main page with about:blank plus a retry dialog. Lifecycle overrides forward pause and
 * resume to the WebView through reflection and start or stop cookie syncing, and the refresh menu
 * item follows the loading flag.
 */
package com.quavitix.white.whitebackground;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website_1627286031_655830b2c1 extends AndromoActivity {
    /**
     * -1 means the status has not been fetched yet; onCreate fills it from
     * PhotoIndexProvider.getStatus.
     */
    int adStatus = -1;

    @Override
    protected boolean isParentReachable() {
        // Reachability is decided by the single static parentChecker shared by all instances,
        // given this activity and the fixed key "material".
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string array resource rather than being built in code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() { return false; }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1627286031_655830b2c1_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Set in onCreate and set to null by onRenderProcessGone, so the save-state, key, menu and
     * reflection helpers check for null before using it.
     */
    WebView webView;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
       return true;
    }

    /**
     * Static, so one checker instance serves every instance of this activity.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @SuppressLint({ "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only computed the first time the activity is created
        if (adStatus == -1) {
            adStatus = PhotoIndexProvider.getStatus(this);
        }

        setToolbarTitle(R.string.Website_1627286031_655830b2c1_activity_title);

        // Create the cookie sync manager - needs to be done before cookies are used
        CookieSyncManager.createInstance(this);

        // CookieSyncManager.createInstance above must run before this class calls
        // CookieSyncManager.getInstance in onPause, onResume and onPageFinished, because
        // getInstance fails without it.
        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // geolocationEnabled starts false from its field initializer; while it stays false this
        // setting is left off and ChromeClient denies every location prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, so a package "a.b" gives
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/"); // HTML5
        webView.getSettings().setDomStorageEnabled(true); // HTML5
        // Enable cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content mode and third-party cookie control exist only from API 21; compatibility
        // mode lets some insecure content load inside secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Plugin state is only set on API levels above ECLAIR_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works but the on-screen zoom buttons stay hidden;
        // overview mode and wide viewport follow the same flag so the page is first fitted to the
        // screen width.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are not saved by the WebView but offered to another app as ACTION_VIEW with
        // the URL and MIME type; if no app accepts that, FeatureFlags.openUrl gets the bare URL.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    FeatureFlags.openUrl(webView.getContext(), url);
                }
            }
        });

        String pageFileName = null;
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            pageFileName = activityIntent.getStringExtra("com.quavitix.white.whitebackground.NAVIGATION_PAGE");
        }

        // With no page extra, a fresh launch loads the configured URL resource and a recreation
        // restores saved history instead of reloading. A named asset page is loaded again even
        // when saved state exists.
        if (pageFileName == null || pageFileName.equals("")) {
            if (savedInstanceState == null) {
                webView.loadUrl(getString(R.string.Website_1627286031_655830b2c1_webview_content));
            } else {
                webView.restoreState(savedInstanceState);
            }
        } else {
            webView.loadUrl("file:///android_asset/Website_1627286031_655830b2c1" + pageFileName);
        }

        // The content ad goes into contentAdLayout; onDelayedAdLoad repeats this same call.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the WebView state
        if (webView != null) {
            // Stores the WebView's back/forward list in the bundle that onCreate hands to
            // restoreState.
            webView.saveState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        // Request code 1 is the one ChromeClient uses for location, and a result only counts while
        // a prompt is parked; any other result goes to the superclass.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // Location is allowed only if at least one result arrived and every result is granted;
            // for example fine granted and coarse denied gives false, and an empty result array
            // also gives false.
            boolean allow = true;
            if (grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allow = false;
                        break;
                    }
                }
            } else {
                allow = false;
            }
            // Passing false for retain makes the WebView ask again on the next request. Clearing
            // both fields keeps a later result from answering an old prompt twice.
            pendingGeoCallback.invoke(pendingGeoOrigin, allow, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Answers the page's geolocation prompts, either at once or after a runtime permission request
     * whose outcome arrives in onRequestPermissionsResult.
     */
    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            if (geolocationEnabled) {
                // Both fine and coarse location must already be granted for the prompt to be
                // allowed at once.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1627286031_655830b2c1.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1627286031_655830b2c1.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // We already have permission, so handle the geolocation stuff like normal
                    callback.invoke(origin, true, false);
                } else {
                    // Save the callback data
                    pendingGeoCallback = callback;
                    // Parked here until the user answers the rationale dialog or the system
                    // permission request.
                    pendingGeoOrigin = origin;

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1627286031_655830b2c1.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1627286031_655830b2c1.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String message = getString(R.string.location_permission_request);

                        // Negative answers the page with a denial. Positive asks the system for
                        // both permissions, and the reply reaches onRequestPermissionsResult,
                        // which answers the parked callback.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1627286031_655830b2c1.this, locationPermissions, 1);
                                        return;
                                }
                            }
                        };

                        // Dismissing the dialog by back or an outside tap denies location the same
                        // way as the negative button.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        android.support.v7.app.AlertDialog.Builder _builder = new android.support.v7.app.AlertDialog.Builder(Website_1627286031_655830b2c1.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener);
                        _builder.setOnCancelListener(cancelListener);
                        _builder.create().show();
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(Website_1627286031_655830b2c1.this, locationPermissions, 1);
                    }
                }
            } else {
                // just don't handle the request
                callback.invoke(origin, false, false);
            }
        }

        /**
         * The new quota is twice the page's estimate whatever the current quota is, so an estimate
         * of 5 MB gives a 10 MB quota.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            quotaUpdater.updateQuota(2 * estimatedSize);
        }
    }

    /**
     * Watches page loads and errors and decides for each navigation whether the WebView loads it
     * or another app gets it.
     */
    private final class PageViewClient extends WebViewClient {
        /**
         * The last URL that handleUrlScheme or its helpers routed; the about:blank branch uses it
         * to replay a special scheme or return to the real page.
         */
        String lastOverrideUrl = "";

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the framework the crash is handled so the app process survives;
            // the activity stays open with no WebView, which is why other code checks webView for
            // null.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        private void handleLoadError(final WebView view, final String failingUrl) {
            // Only a failure of the current main page blanks the view; failed subresources with
            // other URLs leave the page alone.
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // use loadUrl("about:blank") to wipe out current content
                view.loadUrl("about:blank");

                // The dialog is shown only while the activity is resumed and not finishing,
                // because it needs a live window to attach to.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder _builder = new android.support.v7.app.AlertDialog.Builder(Website_1627286031_655830b2c1.this);
                    _builder.setTitle("No Internet connection");
                    _builder.setMessage("Please check your connection and try again.");
                    _builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl still holds the failed page, because onPageStarted does
                            // not record about:blank, so Retry reloads the real page.
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    } );
                    _builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // just close web dialog
                            dialog.dismiss();
                        }
                    });

                    final android.support.v7.app.AlertDialog dialog = _builder.create();
                    dialog.show();
                }
            }
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            // Older error callback; it and the request-based one below both go through
            // handleLoadError.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();

            // The failing request's URL is compared with currentUrl in handleLoadError just as in
            // the older callback.
            final String failingUrl = request.getUrl().toString();

            handleLoadError(view, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        // Skipping about:blank keeps currentUrl on the real page after handleLoadError blanks
	        // the view, so Retry and Refresh reload it.
	        if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            // onCreateOptionsMenu reads loading to start the refresh animation if the menu is
            // built while a page is still loading.
            loading = true;
            startRefreshAnimation();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;

            // Collapsing the refresh item's action view stops the animation that
            // startRefreshAnimation began.
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            // Flushes cookies set by the finished page to storage.
            CookieSyncManager.getInstance().sync();

            // After an error blank, clearing history means the back key cannot step back onto the
            // failed or blank page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty URL is parsed and routed; a null or empty one is consumed with true, so
            // nothing loads.
            if (url != null && !url.equals("")) {
                final Uri uri = Uri.parse(url);
                return handleUrlScheme(view, uri);
            } else {
                lastOverrideUrl = url;
                return true;
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Request-based variant; the request's Uri goes through the same routing as the string
            // variant.
            return handleUrlScheme(view, request.getUrl());
        }

        /**
         * Records the URI before trying, so an about:blank navigation can replay it. On failure it
         * shows the given message unless the id is 0, then returns false. The calls in
         * handleUrlScheme ignore this result and return true.
         */
        private boolean startExternalIntent(String action, Uri uri, int failMessageId) {
           lastOverrideUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
               startActivity(intent);
                return true;
           } catch(Exception ex) {
               if (failMessageId != 0) {
                   Toast.makeText(getApplicationContext(), failMessageId, Toast.LENGTH_SHORT).show();
               }
                return false;
           }
        }

        /**
         * Like startExternalIntent, but the intent comes from FeatureFlags.buildIntent for the
         * scheme, and a failure always shows the no-app message.
         */
        private boolean openWithChooser(Uri uri, String scheme) {
            lastOverrideUrl = uri.toString();
            try {
                Intent intent = FeatureFlags.buildIntent(uri, scheme);
                startActivity(intent);
                return true;
           } catch(Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI and false when it should. Checks run
         * in order: external links, then fixed schemes, then the externalHandling catch-all, then
         * the asset root, about:blank, and finally plain loading.
         */
        private boolean handleUrlScheme(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            if (UriHelper.isExternalLink(uri)) {
                // Open the url with the best application
                if (!FeatureFlags.tryOpenUri(Website_1627286031_655830b2c1.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.displayText(uri)), Toast.LENGTH_SHORT).show();
                }

                lastOverrideUrl = uri.toString();

                return true;
            }

            if ("tel".equals(scheme)) {
                startExternalIntent(Intent.ACTION_DIAL, UriRewriter.rewrite(UriHelper.normalize(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openWithChooser(UriRewriter.rewrite(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startExternalIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startExternalIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startExternalIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startExternalIntent(Intent.ACTION_VIEW, UriRewriter.rewrite(uri, 5383), R.string.no_app_found_to_open_url);
                // The catch-all runs only when externalHandling is true; its field initializer
                // sets false. URIs UriHelper marks as internal load in the WebView, and the rest
                // are resolved and opened outside the app.
                return true;
            } else if (externalHandling) {
                // Any other urls try to launch outside the app
                Uri processed = null;
                String processedUrl = null;

                try {
                    if (UriHelper.shouldLoadInternally(uri)) {
                        // Let the WebView load it
                        lastOverrideUrl = urlString;
                        return false;
                    }

                    processed = UriRewriter.resolve(uri);
                    processedUrl = processed.toString();

                    // Open the url with the best application
                    try {
                        FeatureFlags.openUrl(view.getContext(), processedUrl);
                    } catch (ActivityNotFoundException exa) {
                        // No suitable app installed and likely no browser either
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastOverrideUrl = processedUrl;
                    return true;
                } catch (Exception ex) {
                    if (UriHelper.shouldLoadInternally(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.formatDisplayText(UriHelper.displayText(uri))), Toast.LENGTH_SHORT).show();
                        lastOverrideUrl = urlString;
                    } else {
                        if (processed != null) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.displayText(processed)), Toast.LENGTH_SHORT).show();
                            lastOverrideUrl = processedUrl;
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.displayText(uri)), Toast.LENGTH_SHORT).show();
                            lastOverrideUrl = urlString;
                        }
                    }

                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(urlString)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlString)) {
                boolean delegateHandling = false;

                final Uri lastUri = Uri.parse(lastOverrideUrl);
                if (lastUri != null) {
                    final String lastScheme = lastUri.getScheme();
                    delegateHandling = "andromo".equals(lastScheme)
                            || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme);
                }

                if (delegateHandling) {
                    // Process the uri as though it was loaded directly
                    handleUrlScheme(view, lastUri);
                } else {
                    // Return back to the real URL content
                    view.loadUrl(lastOverrideUrl);
                }

                return true;
            } else {
                // An ordinary URL is recorded and then loaded by the WebView itself.
                lastOverrideUrl = urlString;
                return false;
            }
        }
    }

    /**
     * Expanding the refresh item's action view shows it as busy; onPageFinished collapses it.
     */
    protected final void startRefreshAnimation() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history, and only with no history or no
        // WebView does it reach the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // The item is captured for later animation. If onPageStarted already ran before the menu
        // existed, the animation starts here so it matches the loading state.
        refreshMenuItem = menu.findItem(R.id.refresh);

        if (loading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }

    MenuItem refreshMenuItem;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int menuId = item.getItemId();

        if (menuId == R.id.refresh) {
            if (webView != null) {
                // Loading currentUrl instead of reload() returns to the real page after an error
                // has replaced it with about:blank.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private String currentUrl;
    private boolean resumed;

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView's own work through its public no-argument onPause, found by name.
        invokeWebViewMethod("onPause");

        // Stop any cookie sync manager timer threads
        CookieSyncManager.getInstance().stopSync();

        // handleLoadError reads resumed to decide whether a dialog may be shown.
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView's own work through its public no-argument onResume, found by name.
        invokeWebViewMethod("onResume");

        // Start the cookie sync manager to track future cookies
        CookieSyncManager.getInstance().startSync();

        // Set after the WebView and cookie sync resume, so error dialogs are allowed again.
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private int state = -1;
    private boolean externalHandling = false;
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};

    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * getMethod finds only a public method with no parameters. If it is absent, inaccessible or
     * throws, the failure is ignored, and nothing happens while webView is null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            // Call the WebView method of that name through reflection
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch(NoSuchMethodException e) {
                ; // do nothing
            } catch(IllegalAccessException e2) {
                ; // do nothing
            } catch(InvocationTargetException e3) {
                ; // do nothing
            }
        }
    }

    /**
     * Loads the content ad into the same layout with the same placement as onCreate does.
     */
    @Override public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdHelper.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }
}
