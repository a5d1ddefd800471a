/*
 * Opens the detail screen from the home tab for one fixed entry, always passing the constant xid
 * "53".
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class FeaturedClickListener implements OnClickListener {

	final TabHome tabHome;
	
	FeaturedClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(tabHome, InfoDetail.class);
		i.putExtra("xid", "53");
		tabHome.startActivity(i);
		
	}

}
