/*
 * Opens the Shop screen from the home tab with type "0", the same screen the entertainment and
 * shopping listeners open with other types.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeFoodClickListener implements OnClickListener {

	final TabHome tabHome;
	
	HomeFoodClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabHome, Shop.class);
		i.putExtra("type", "0");
		tabHome.startActivity(i);
		   
		
	}

}
