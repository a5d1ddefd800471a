/*
 * Applies the result of InfoDetail's content load. Code 1 hides both progress views, sets the
 * title and renders infoDetail.html in the web view. Code 0 shows a network-error toast. The
 * progress dialog is dismissed first for any code.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class InfoDetailHandler extends Handler {
	final InfoDetail infoDetail;

	InfoDetailHandler(InfoDetail infoDetail) {
		this.infoDetail = infoDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		if (infoDetail.progressDialog != null) {
			infoDetail.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			infoDetail.progressImage.setVisibility(View.GONE);
			infoDetail.progressBar.setVisibility(View.GONE);
			// An empty title leaves the title view's existing text in place.
			if (!infoDetail.title.equals("")) {
				infoDetail.titleView.setText(infoDetail.title);
			}
			infoDetail.webView.loadDataWithBaseURL("", infoDetail.html,
					"text/html", "utf-8", "");
			break;
		case 0:
			Toast.makeText(infoDetail, "网络错误，无法连接到服务器",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
