/*
 * Finishes the TripDetail activity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class TripDetailCloseListener implements View.OnClickListener {

	final TripDetail detail;
	
	TripDetailCloseListener(TripDetail detail) {
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		detail.finish();
	}
	
}
