/*
 * Shows the string stored under "errorinfo" in the message's Bundle as a short toast. It first
 * dismisses Dismost's progress dialog if one is set.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DismostErrorHandler extends Handler {

	final Dismost dismost;
	
	DismostErrorHandler(Dismost dismost) {
		super();
		this.dismost=dismost;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String info=msg.getData().getString("errorinfo");
		if (dismost.progressDialog!=null)
			dismost.progressDialog.dismiss();
		Toast.makeText(dismost, info, Toast.LENGTH_SHORT).show();	
	}
	
}
