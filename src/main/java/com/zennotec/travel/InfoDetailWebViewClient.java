/*
 * Handles page events for InfoDetail's article WebView. When a page finishes, it dismisses the
 * progress dialog and calls a page script chosen by the stored "newsfontsize" preference. Link
 * taps are intercepted: the in-app schemes sce, shop, news, trip and ticket open the matching
 * detail screen, and any other URL goes to an ACTION_VIEW intent.
 */
package com.zennotec.travel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennotec.image.PrefKeys;

import java.net.URLDecoder;

class InfoDetailWebViewClient extends WebViewClient {
	final InfoDetail infoDetail;

	InfoDetailWebViewClient(InfoDetail detail) {
		infoDetail = detail;
	}

	/**
	 * Adds nothing to the default behavior.
	 */
	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if (infoDetail.progressDialog != null) {
			infoDetail.progressDialog.dismiss();
		}
		// apply the stored font size through the page's scripts, which are defined by now
		SharedPreferences prefs = infoDetail.getSharedPreferences(PrefKeys.preferencesName, Context.MODE_PRIVATE);
		// A missing preference gives 0, which runs showSmallSize. Any value outside 0 to 2 runs no
		// script.
		int sizeIndex = prefs.getInt(
				"newsfontsize", 0);
		switch (sizeIndex) {
		case 0:
			infoDetail.webView.loadUrl("javascript:showSmallSize()");
			break;
		case 1:
			infoDetail.webView.loadUrl("javascript:showMidSize()");
			break;
		case 2:
			infoDetail.webView.loadUrl("javascript:showBigSize()");
			break;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// in-app links have the form "<kind>:<id>:<encoded name>"
		if (url.startsWith("sce:")) {
			Intent intent = new Intent(infoDetail, ScenicDetail.class);
			// The URL is split on ":". For example, "sce:42:Old%20Town" gives cid "42" and name
			// "Old Town". An encoded colon in the name decodes only after the split, so it does
			// not break the parts.
			intent.putExtra("cid", url.split(":")[1]);
			intent.putExtra("name", URLDecoder.decode(url.split(":")[2]));
			// Every in-app target gets show "0", and shop links also get type "0".
			intent.putExtra("show", "0");
			infoDetail.startActivity(intent);
		} else if (url.startsWith("shop:")) {
			Intent intent = new Intent(infoDetail, ShopDetail.class);
			intent.putExtra("id", url.split(":")[1]);
			intent.putExtra("name", URLDecoder.decode(url.split(":")[2]));
			intent.putExtra("type", "0");
			intent.putExtra("show", "0");
			infoDetail.startActivity(intent);
		} else if (url.startsWith("news:")) {
			Intent intent = new Intent(infoDetail, InfoDetail.class);
			intent.putExtra("xid", url.split(":")[1]);
			intent.putExtra("name", URLDecoder.decode(url.split(":")[2]));
			intent.putExtra("show", "0");
			infoDetail.startActivity(intent);
		} else if (url.startsWith("trip:")) {
			Intent intent = new Intent(infoDetail, TripDetail.class);
			intent.putExtra("xid", url.split(":")[1]);
			intent.putExtra("name", URLDecoder.decode(url.split(":")[2]));
			intent.putExtra("show", "0");
			infoDetail.startActivity(intent);
		} else if (url.startsWith("ticket:")) {
			Intent intent = new Intent(infoDetail, TicketDetail.class);
			intent.putExtra("cid", url.split(":")[1]);
			intent.putExtra("name", URLDecoder.decode(url.split(":")[2]));
			intent.putExtra("show", "0");
			infoDetail.startActivity(intent);
		} else {
			// Any other URL, http included, goes to whatever app handles ACTION_VIEW for it and is
			// not loaded in this WebView.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			infoDetail.startActivity(intent);
		}
		// Returning true for every URL stops the WebView from navigating by itself.
		return true;
	}
}
