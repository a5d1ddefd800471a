/*
 * Handles the result of posting a comment from ShopDetail. Any progress dialog is dismissed first.
 * Code 1 collapses the input layout and clears the text; codes 0 and 3 show failure toasts.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ShopDetailPostHandler extends Handler {
	final ShopDetail detail;

	ShopDetailPostHandler(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void handleMessage(Message msg) {
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0:
			// The code 0 toast appears only when a dialog exists, so a code 0 with no dialog stays
			// silent.
			if (detail.progressDialog != null) {
				detail.progressDialog.dismiss();
				Toast.makeText(detail, "发布失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			detail.commentsLayoutA.setVisibility(View.VISIBLE);
			detail.commentsLayoutB.setVisibility(View.GONE);
			detail.replyInput.setText("");
			Toast.makeText(detail, "发布成功", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(detail, "发布异常", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
