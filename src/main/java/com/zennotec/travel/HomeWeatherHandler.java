/*
 * Fills the home tab's weather number, area and icon from the first of the app's recent weather
 * items when message 1 arrives. Any other message code is ignored.
 */
package com.zennotec.travel;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

class HomeWeatherHandler extends Handler {

	final TabHome tabHome;
	
	HomeWeatherHandler(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ArrayList<HashMap<String, String>> alist = tabHome.app.getRecentItems();
			// With no recent items there is nothing to show, so the widgets keep their current
			// values.
			if (null == alist || alist.isEmpty()) {
				return;
			}
			// Any failure, such as a missing key, is swallowed, which can leave the widgets partly
			// updated.
			try {
				tabHome.weatherNum.setText(alist.get(0).get("wendu").toString());
				tabHome.weatherArea.setText(
						alist.get(0).get("location").toString());

				ApplicationInfo appInfo = tabHome.getApplicationInfo();

				// weather icon drawable is named after the "tushi" value
				int iconId = tabHome.getResources().getIdentifier(
						alist.get(0).get("tushi").toString() + "_curve",
						"drawable", appInfo.packageName);
				// getIdentifier yields 0 when no drawable has the built name.
				tabHome.weatherImage.setBackgroundResource(iconId);
			} catch (Exception e) {
				
			}

			break;
		}

	}

}
