/*
 * Shares the trip using tripName as the title, with tripName, two spaces and daysText as the body.
 */
package com.zennotec.travel;

import android.view.View;

class TripDetailShareListener implements View.OnClickListener {

	final TripDetail detail;
	
	TripDetailShareListener(TripDetail detail) {
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		detail.app.shareText(detail, detail.tripName, detail.tripName+"  "+detail.daysText);
	}
}
