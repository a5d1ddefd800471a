/*
 * Finishes the WebActivity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class WebActivityCloseListener implements View.OnClickListener {

	final WebActivity activity;
	
	WebActivityCloseListener(WebActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
