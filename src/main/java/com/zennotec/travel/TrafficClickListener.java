/*
 * Opens the Traffic screen from the home tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TrafficClickListener implements OnClickListener {

	final TabHome tabHome;
	
	TrafficClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent i=new Intent(tabHome, Traffic.class);
		tabHome.startActivity(i);
	}

}
