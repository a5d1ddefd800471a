/*
 * Shows the error text carried under "errorinfo" in a message's bundle as a short toast on the
 * Active screen, after dismissing its progress dialog if one exists.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ActiveErrorHandler extends Handler {
	final Active activity;

	ActiveErrorHandler(Active activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String errorInfo = msg.getData().getString("errorinfo");
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
	}
}
