/*
 * Opens a single-choice dialog over weather.areas with the current city checked. A pick goes to
 * WeatherRegionChoiceListener.
 */
package com.zennotec.travel;

import android.app.AlertDialog;
import android.view.View;

class WeatherRegionListener implements View.OnClickListener {

	final Weather weather;
	
	WeatherRegionListener(Weather weather) {
		this.weather=weather;
	}
	
	@Override
	public void onClick(View v) {
		 // If city is not found in areas, flag stays 0 and the first region is checked.
		 int flag=0;
		 for (int i=0; i<weather.areas.length; i++)
		 {
			 if (weather.areas[i].equals(weather.city))
				 {flag=i;break;}
		 }
		 new AlertDialog.Builder(weather)
		 .setTitle("选择地区")				 
		 .setSingleChoiceItems(weather.areas,flag,new WeatherRegionChoiceListener(this)).setNegativeButton("确定",null).show();
	}
	
}
