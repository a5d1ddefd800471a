/*
 * Opens the Shop screen from the home tab with type "1". The food and shopping listeners open the
 * same screen with "0" and "2".
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeEntertainmentClickListener implements OnClickListener {
	
	final TabHome tabHome;
	HomeEntertainmentClickListener(TabHome home){
		tabHome = home;
	}
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabHome, Shop.class);
		i.putExtra("type", "1");
		tabHome.startActivity(i);
		   
		
	}

}
