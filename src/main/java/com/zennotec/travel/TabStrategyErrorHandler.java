/*
 * Reports load errors on the TabStrategy screen from messages whose data bundle carries the text
 * under "errorinfo".
 */
package com.zennotec.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Closes any progress dialog and toasts the "errorinfo" text; msg.what is ignored.
 */
class TabStrategyErrorHandler extends Handler {

	final TabStrategy tabStrategy;
	
	TabStrategyErrorHandler(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String errorinfo = bundle.getString("errorinfo");
		// The progress dialog may not exist yet when an error arrives, so it is closed only if it
		// was created.
		if (null != tabStrategy.progressDialog) {
			tabStrategy.progressDialog.dismiss();
		}
		Toast.makeText(tabStrategy, errorinfo, Toast.LENGTH_SHORT).show();
	}

}
