package com.zennotec.travel;

import android.view.View;

class TripSecondPickerListener implements View.OnClickListener {

	final Trip trip;
	
	TripSecondPickerListener(Trip trip) {
		this.trip=trip;
	}
	
	@Override
	public void onClick(View v) {
		// Same as the first picker, but uses the second item list and callback.
		new com.zennotec.widget.FilterDialog(trip,trip.app,trip.app.getTripDurationOptions(),new TripSecondPickerCallback(this)).show();
	}

}
