/*
 * Toasts the "errorinfo" string from the message's Bundle for HomeScenic. It dismisses the
 * progress dialog first, when one is set.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class HomeScenicErrorHandler extends Handler {

	final HomeScenic scenic;
	
	HomeScenicErrorHandler(HomeScenic scenic) {
		super();
		this.scenic=scenic;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String info=msg.getData().getString("errorinfo");
		if (scenic.progressDialog!=null)
			scenic.progressDialog.dismiss();
		Toast.makeText(scenic, info, Toast.LENGTH_SHORT).show();	
	}
	
}
