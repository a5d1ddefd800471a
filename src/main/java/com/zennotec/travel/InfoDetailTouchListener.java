/*
 * Passes every touch on the attached view to InfoDetail's gestureDetector and reports the event as
 * consumed only when the detector handles it.
 */
package com.zennotec.travel;

import android.view.MotionEvent;
import android.view.View;

class InfoDetailTouchListener implements View.OnTouchListener {
	final InfoDetail infoDetail;

	InfoDetailTouchListener(InfoDetail infoDetail) {
		this.infoDetail = infoDetail;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return infoDetail.gestureDetector.onTouchEvent(event);
	}
}
