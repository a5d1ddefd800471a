/*
 * Finishes the Weather activity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class WeatherCloseListener implements View.OnClickListener {

	final Weather weather;
	
	WeatherCloseListener(Weather weather) {
		this.weather=weather;
	}
	
	@Override
	public void onClick(View v) {
		weather.finish();
	}
}
