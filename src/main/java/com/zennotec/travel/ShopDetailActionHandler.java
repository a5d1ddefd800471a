/*
 * Applies results posted for the ShopDetail screen. Every message first dismisses any open
 * progress dialog. Then, by message code, it shows a network error toast, hides the loading
 * indicators and renders the page, or runs a vote-count script inside the page.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handler:更新界面
 */
class ShopDetailActionHandler extends Handler {
	final ShopDetail detail;

	ShopDetailActionHandler(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		// 关闭等待窗口
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(detail, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			detail.loadingIcon.setVisibility(View.GONE);
			detail.loadingBar.setVisibility(View.GONE);

			// The page is built from htmlTemplate as UTF-8, with empty base and history URLs.
			detail.webView.loadDataWithBaseURL("", detail.htmlTemplate,
					"text/html", "utf-8", "");
			break;

		case 2:
			// msg.obj must be non-null here; the string "0" runs down_num in the page, and any
			// other value runs up_num.
			if (msg.obj.toString().equals("0")) {
				detail.webView.loadUrl("javascript:down_num()");
			} else {
				detail.webView.loadUrl("javascript:up_num()");
			}
			Toast.makeText(detail, "操作成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
