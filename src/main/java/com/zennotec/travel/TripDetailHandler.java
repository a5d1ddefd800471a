/*
 * Updates the TripDetail screen from background results, after first dismissing any progress
 * dialog. Code 0 shows a network-error toast. Code 1 hides the loading views and renders the
 * fetched pageHtml in the WebView. Code 2 runs a page script for a vote and confirms it with a
 * toast.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class TripDetailHandler extends Handler {

	final TripDetail detail;
	
	TripDetailHandler(TripDetail detail) {
		this.detail=detail;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (detail.progressDialog!=null)
			detail.progressDialog.dismiss();
		switch(msg.what) {
			case 0:
				Toast.makeText(detail, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				detail.loadingView.setVisibility(View.GONE);
				detail.progressBar.setVisibility(View.GONE);
				detail.webView.loadDataWithBaseURL("", detail.pageHtml, "text/html", "utf-8", "");
				break;
			case 2:
				// A vote result of "0" calls the page's down_num script, and any other value calls
				// up_num.
				if (msg.obj.toString().equals("0"))
					detail.webView.loadUrl("javascript:down_num()");
				else
					detail.webView.loadUrl("javascript:up_num()");
				Toast.makeText(detail, "操作成功", Toast.LENGTH_SHORT).show();
				break;
		}	
	}
}
