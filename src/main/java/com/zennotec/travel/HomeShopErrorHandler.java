/*
 * Shows the error text stored under "errorinfo" in a message's bundle as a short toast on
 * HomeShop, after dismissing its progress dialog if one exists.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HomeShopErrorHandler extends Handler {
	final HomeShop homeShop;

	HomeShopErrorHandler(HomeShop homeShop) {
		this.homeShop = homeShop;
	}

	@Override
	public void handleMessage(Message msg) {
		String errorInfo = msg.getData().getString("errorinfo");
		if (homeShop.progressDialog != null) {
			homeShop.progressDialog.dismiss();
		}
		Toast.makeText(homeShop, errorInfo, Toast.LENGTH_SHORT).show();
	}
}
