/*
 * Finishes the Dismost activity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class DismostCloseListener implements View.OnClickListener {

	final Dismost dismost;
	
	DismostCloseListener(Dismost dismost) {
		this.dismost=dismost;
	}
	
	@Override
	public void onClick(View v) {
		dismost.finish();
	}
	
}
