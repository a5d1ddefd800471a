/*
 * Shows the weather when a code-1 message arrives, but only if app.getRecentItems() holds at least
 * one entry. Other codes are ignored.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class WeatherForecastHandler extends Handler {

	final Weather weather;
	
	WeatherForecastHandler(Weather weather) {
		this.weather=weather;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	switch(msg.what) {
    		case 1:
    			ArrayList<HashMap<String,String>> list=weather.app.getRecentItems();
    			if (list!=null && !list.isEmpty())
    				weather.showWeather();
    			break;    	
    	}
    }
}
