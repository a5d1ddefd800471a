package com.zennotec.travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps page links inside the screen's WebView; phone links go to the dialer and mail links to
 * the system.
 */
class WebPageClient extends WebViewClient {
	final Activity webPage;

	WebPageClient(Activity page) {
		webPage = page;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			webPage.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
		} else if (url.startsWith("mailto:")) {
			webPage.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else {
			view.loadUrl(url);
		}
		return true;
	}
}
