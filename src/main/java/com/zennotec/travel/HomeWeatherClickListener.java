/*
 * Opens the Weather screen from the home tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeWeatherClickListener implements OnClickListener {

	final TabHome tabHome;
	
	HomeWeatherClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(tabHome, Weather.class);

		tabHome.startActivity(i);
		
	}


}
