package com.zennotec.travel;

import android.view.View;

class TripPickerListener implements View.OnClickListener {

	final Trip trip;
	
	TripPickerListener(Trip trip) {
		this.trip=trip;
	}
	
	@Override
	public void onClick(View v) {
		// Offers MyApp's order options; TripPickerCallback handles the selection.
		new com.zennotec.widget.FilterDialog(trip,trip.app,trip.app.getTrendOptions(),new TripPickerCallback(this)).show();
	}
}
