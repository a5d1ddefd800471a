/*
 * Opens the Scenic screen from the home tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ScenicClickListener implements OnClickListener {

	final TabHome tabHome;
	
	ScenicClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i=new Intent(tabHome, Scenic.class);
		tabHome.startActivity(i);
		
	}

}
