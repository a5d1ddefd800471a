/*
 * Handles a pick in the region list. A region different from weather.city is saved to the weather
 * preferences, made current and loaded. The dialog closes either way.
 */
package com.zennotec.travel;

import android.content.Context;
import android.content.DialogInterface;

import com.zennotec.image.PrefKeys;

class WeatherRegionChoiceListener implements DialogInterface.OnClickListener {

	final WeatherRegionListener parent;
	
	WeatherRegionChoiceListener(WeatherRegionListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!parent.weather.city.equals(parent.weather.areas[which]))
       	{
       		// commit writes synchronously, so the choice is stored before loading starts.
       		parent.weather.getSharedPreferences(PrefKeys.WEATHER_PREFS,Context.MODE_PRIVATE).edit().putString(PrefKeys.KEY_REGION,parent.weather.areas[which]).commit();
       		parent.weather.city=parent.weather.areas[which];
       		parent.weather.loadWeather();
       	}
		dialog.dismiss();
	}

}
