package com.zennotec.travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Shows the order submission page named by the "url" extra. Once the page has loaded, leaving
 * gives RESULT_OK, so the order form that started this closes too.
 */
public class WebPay extends Activity {
	private ImageView backView = null;
	private WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webpay);
		backView = (ImageView) findViewById(R.id.ivBack);
		webView = (WebView) findViewById(R.id.webView);
		backView.setOnClickListener(new WebPayCloseListener(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebPayClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
