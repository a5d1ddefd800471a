/*
 * A screen with no title bar that shows the "title" intent extra in its header and loads the "url"
 * extra into a WebView with JavaScript and DOM storage enabled. Its back view and page client are
 * helper classes given this activity.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class WebPage extends Activity {
	private ImageView backButton = null;
	private TextView titleView = null;
	private WebView webView = null;
	private String url = "";
	private String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webpage);
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (ImageView) findViewById(R.id.ivBack);
		webView = (WebView) findViewById(R.id.webView);
		url = this.getIntent().getStringExtra("url");
		title = this.getIntent().getStringExtra("title");
		titleView.setText(title);
		backButton.setOnClickListener(new WebPageCloseListener(this));

		// Clearing the cache, disk files included, before loading stops earlier responses from
		// being reused.
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.requestFocus();
		webView.loadUrl(url);
	}

	/**
	 * These lifecycle overrides only call their super methods.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
