package com.zennotec.travel;

import android.view.View;

/**
 * Back button: leaves the order page.
 */
class WebPayCloseListener implements View.OnClickListener {
	final WebPay activity;

	WebPayCloseListener(WebPay activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
