package com.zennotec.travel;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the order pages in the WebView; a loaded page means the order was submitted.
 */
class WebPayClient extends WebViewClient {
	final WebPay activity;

	WebPayClient(WebPay activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.setResult(Activity.RESULT_OK);
	}
}
