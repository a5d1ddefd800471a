/*
 * Opens the Weather screen from the More tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MoreWeatherClickListener implements OnClickListener {
	
	final  TabMore tabMore;
	MoreWeatherClickListener(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabMore, Weather.class);
		tabMore.startActivity(i);
		
			
	}

}
