/*
 * Shows the text stored under errorinfo in a message's data bundle as a short toast. It first
 * dismisses any progress dialog the Strategy screen has open, and the message code is ignored.
 */
package com.zennotec.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class StrategyErrorHandler extends Handler {
	final Strategy strategy;

	StrategyErrorHandler(Strategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public void handleMessage(Message msg) {
		// 获取错误详情并提示给用户
		Bundle bundle = msg.getData();
		String errorinfo = bundle.getString("errorinfo");
		// 关闭等待窗口
		if (strategy.progressDialog != null) {
			strategy.progressDialog.dismiss();
		}
		Toast.makeText(strategy, errorinfo, Toast.LENGTH_SHORT).show();
	}
}
