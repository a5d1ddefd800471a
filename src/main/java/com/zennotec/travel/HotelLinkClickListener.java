/*
 * Opens the WebActivity screen from the home tab on a fixed external hotel web address passed
 * under the "url" extra.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HotelLinkClickListener implements OnClickListener {

	final TabHome tabHome;
	
	HotelLinkClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i=new Intent(tabHome, WebActivity.class);
		i.putExtra("url", "http://m.ctrip.com/html5/Hotel/");
		tabHome.startActivity(i);
	}

}
