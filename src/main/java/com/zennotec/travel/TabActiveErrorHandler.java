/*
 * Shows the errorinfo string from a message's data bundle as a short toast. It first dismisses the
 * TabActive progress dialog if one is set, and the message code is ignored.
 */
package com.zennotec.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TabActiveErrorHandler extends Handler {
	final TabActive tabActive;

	TabActiveErrorHandler(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void handleMessage(Message msg) {
		// 获取错误详情并提示给用户
		Bundle bundle = msg.getData();
		String errorinfo = bundle.getString("errorinfo");
		// 关闭等待窗口
		if (tabActive.progressDialog != null) {
			tabActive.progressDialog.dismiss();
		}
		Toast.makeText(tabActive, errorinfo, Toast.LENGTH_SHORT).show();
	}
}
