package com.zennotec.travel;

import android.view.View;

class TripSecondPickerListener implements View.OnClickListener {

	final Trip trip;
	
	TripSecondPickerListener(Trip trip) {
		this.trip=trip;
	}
	
	@Override
	public void onClick(View v) {
		// Same as the first picker, but offers the trip lengths and uses the second callback.
		new com.zennotec.widget.FilterDialog(trip,trip.app,trip.app.getTripDurationOptions(),new TripSecondPickerCallback(this)).show();
	}

}
