/*
 * Shows the error text stored under "errorinfo" in a message's bundle as a short toast on Scenic,
 * after dismissing its progress dialog if one exists.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ScenicErrorHandler extends Handler {
	final Scenic scenic;

	ScenicErrorHandler(Scenic scenic) {
		this.scenic = scenic;
	}

	@Override
	public void handleMessage(Message msg) {
		String errorInfo = msg.getData().getString("errorinfo");
		if (scenic.progressDialog != null) {
			scenic.progressDialog.dismiss();
		}
		Toast.makeText(scenic, errorInfo, Toast.LENGTH_SHORT).show();
	}
}
