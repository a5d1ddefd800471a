/*
 * Touch listener for the home tab that consumes nothing. Returning false lets the touched view
 * handle each event as usual.
 */
package com.zennotec.travel;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HomeTouchListener implements OnTouchListener {

	final TabHome tabHome;
	
	HomeTouchListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
