/*
 * Opens the Trip screen from the home tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TripClickListener implements OnClickListener {
	
	final TabHome tabHome;
	TripClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(tabHome, Trip.class);
		tabHome.startActivity(i);
	}

}
