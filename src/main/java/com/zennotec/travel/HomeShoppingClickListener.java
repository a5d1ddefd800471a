/*
 * Opens the Shop screen from the home tab with type "2", the same screen the food and
 * entertainment listeners open with other types.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeShoppingClickListener implements OnClickListener {
	
	final TabHome tabHome;
	HomeShoppingClickListener(TabHome home){
		tabHome = home;
	}
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabHome, Shop.class);
		i.putExtra("type", "2");
		tabHome.startActivity(i);
		   
		
	}

}
