/*
 * Drives TripDetail's WebView. When a page finishes loading, it dismisses the progress dialog and
 * calls one of the page's font-size scripts, chosen from the saved "newsfontsize" setting. It also
 * intercepts link loads. Vote links show a dialog and start a ReleaseTask thread with the trip id
 * and a vote value. Scenic links open ScenicDetail, and other non-image links go to an external
 * ACTION_VIEW handler.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennotec.image.PrefKeys;

import java.net.URLDecoder;

class TripDetailWebClient extends WebViewClient {

	final TripDetail detail;
	
	TripDetailWebClient(TripDetail detail) {
		this.detail=detail;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
    
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (detail.progressDialog!=null)
	    	detail.progressDialog.dismiss();
		// the page's scripts are defined once it has finished loading
		SharedPreferences conf=detail.getSharedPreferences(PrefKeys.NEWS_PREFS,Context.MODE_PRIVATE);
    	// A missing setting defaults to 0, the small size. Values other than 0, 1 or 2 call no
    	// script.
    	int fvalue=conf.getInt("newsfontsize", 0);
    	switch(fvalue) {
    		case 0:detail.webView.loadUrl("javascript:showSmallSize()");break;
    		case 1:detail.webView.loadUrl("javascript:showMidSize()");break;
    		case 2:detail.webView.loadUrl("javascript:showBigSize()");break;
      	}
	}
	
	// image links are swallowed; vote links submit a vote, scenic links open the scenic page, others go to an external viewer
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Image URLs skip every branch yet still return true, so tapping one does nothing.
		if (!(url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".gif") || url.toLowerCase().contains(".png") || url.toLowerCase().contains(".bmp"))) {
			if (url.toLowerCase().contains("url_ding")) {
       		 	// The dialog is stored on detail so that TripDetailHandler's next message
       		 	// dismisses it. Note that url_ding is matched case-insensitively, while url_down
       		 	// and scex are case-sensitive.
       		 	detail.progressDialog=ProgressDialog.show(detail, "", "正在提交数据",true,true);
       		 	new Thread(detail.new ReleaseTask(detail.tripId,"1")).start();
       	 	}
       	 	else if (url.contains("url_down")) {
       	 		detail.progressDialog=ProgressDialog.show(detail, "", "正在提交数据",true,true);
       	 		new Thread(detail.new ReleaseTask(detail.tripId,"0")).start();
       	 	}
			else if (url.contains("scex")) {
            	// Scenic links carry "::"-separated fields; for example, "a::12::b%20c" gives cid
            	// "12" and the decoded name "b c".
            	String[] arr=url.split("::");
            	Intent intent = new Intent();
        		intent.setClass(detail, ScenicDetail.class);
        		intent.putExtra("cid", arr[1]);
        		intent.putExtra("name",URLDecoder.decode(arr[2]));							
        		detail.startActivity(intent);
            }
			else {
				Uri uri = Uri.parse(url);  
        		Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
        		detail.startActivity(intent); 
			}
		}
		// Returning true keeps the WebView from loading any link itself.
		return true;
	}
}
