/*
 * Sends each touch on the view to TripDetail's gestureDetector and reports the touch as consumed
 * only when the detector handles it.
 */
package com.zennotec.travel;

import android.view.MotionEvent;
import android.view.View;

class TripDetailTouchListener implements View.OnTouchListener {

	final TripDetail detail;
	
	TripDetailTouchListener(TripDetail detail){
		this.detail=detail;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detail.gestureDetector.onTouchEvent(event);
	}
}
