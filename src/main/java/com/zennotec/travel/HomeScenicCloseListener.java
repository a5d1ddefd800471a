/*
 * Finishes the HomeScenic activity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class HomeScenicCloseListener implements View.OnClickListener {

	final HomeScenic scenic;
	
	HomeScenicCloseListener(HomeScenic scenic) {
		this.scenic=scenic;
	}
	
	@Override
	public void onClick(View v) {
		scenic.finish();
	}
	
}
