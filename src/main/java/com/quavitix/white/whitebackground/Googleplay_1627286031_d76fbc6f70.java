/*
 * Opens an app store link built from a sublink string resource, choosing Amazon's store, an
 * alternate market or Google Play according to FeatureFlags, and logs each opened URI as a Market
 * analytics event.
 */
package com.quavitix.white.whitebackground;

import android.content.Context;
import android.widget.Toast;

public class Googleplay_1627286031_d76fbc6f70
{
	public void runIntent(Context context) {
		String googleplaySublink = context.getApplicationContext().getResources().getString(R.string.Googleplay_1627286031_d76fbc6f70_sublink);

		if(FeatureFlags.isAmazon()) {
			String extractedLinkAppId = FeatureFlags.extractAppId(googleplaySublink);
			// If no app id can be extracted, a toast is shown and nothing is opened or logged.
			if(extractedLinkAppId.length() > 0) {
				String uri = "amzn://apps/" + extractedLinkAppId;
				String url = "http://www.amazon.com/gp/mas/dl/" + extractedLinkAppId;
				FeatureFlags.openUri(context, uri, url);
				Analytics.logEvent("Market", uri, null);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if(FeatureFlags.hasAlternateMarket()) {
			String marketUri = FeatureFlags.findMarketUri(context, googleplaySublink);
			// A null or empty market URI opens and logs nothing, and shows no message.
			if(marketUri != null && !marketUri.equals("")) {
				FeatureFlags.openUri(context, marketUri, marketUri);
				Analytics.logEvent("Market", marketUri, null);
			}
		} else {
			String uri = "market://" + googleplaySublink;
			String url = "http://play.google.com/store/" + googleplaySublink;
			if (googleplaySublink.startsWith("details?") || googleplaySublink.startsWith("developer?")) {
				url = "http://play.google.com/store/apps/" + googleplaySublink;
			}
			else if (googleplaySublink.startsWith("dev?")) {
				url = "https://play.google.com/store/apps/" + googleplaySublink;
			}
			FeatureFlags.openUri(context, uri, url);
			Analytics.logEvent("Market", uri, null);
		}
	}
}
