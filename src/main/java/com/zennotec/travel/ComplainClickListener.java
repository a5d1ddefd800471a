/*
 * Opens the Complain screen from the home tab and passes a fixed title string under the "title"
 * extra.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ComplainClickListener implements OnClickListener {

	final TabHome tabHome;
	
	ComplainClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i=new Intent(tabHome, Complain.class);
		i.putExtra("title", "\u6295\u8bc9\u5efa\u8bae");
		tabHome.startActivity(i);
	}

}
