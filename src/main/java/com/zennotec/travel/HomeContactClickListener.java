/*
 * Opens the WebPage screen from the home tab on the bundled contact page resource, with a fixed
 * title. The More and Strategy tabs launch the same page.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeContactClickListener implements OnClickListener {

	final TabHome tabHome;
	
	HomeContactClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabHome, WebPage.class);
		i.putExtra("url", "file:///android_res/raw/lxwm.htm");
		i.putExtra("title", "\u8054\u7cfb\u6211\u4eec");
		tabHome.startActivity(i);
	}

}
