/*
 * Finishes the WebPage activity when the attached view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class WebPageCloseListener implements View.OnClickListener {

	final WebPage page;
	
	WebPageCloseListener(WebPage page) {
		this.page=page;
	}
	
	@Override
	public void onClick(View v) {
		page.finish();
	}
}
