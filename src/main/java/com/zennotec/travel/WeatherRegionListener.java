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
		 // Preselects the current region; if it isn't found, the first entry (index 0) is checked.
		 int flag=0;
		 for (int i=0; i<weather.regions.length; i++)
		 {
			 if (weather.regions[i].equals(weather.currentRegion))
				 {flag=i;break;}
		 }
		 new AlertDialog.Builder(weather)
		 .setTitle("选择地区")				 
		 .setSingleChoiceItems(weather.regions,flag,new WeatherRegionChoiceListener(this)).setNegativeButton("确定",null).show();
	}
	
}
