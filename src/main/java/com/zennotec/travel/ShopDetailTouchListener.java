/*
 * Routes each touch on the attached view to ShopDetail's gesture detector, and reports the event
 * consumed only when the detector returns true.
 */
package com.zennotec.travel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 轻触事件处理
 */
class ShopDetailTouchListener implements View.OnTouchListener {
	final ShopDetail detail;

	ShopDetailTouchListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public boolean onTouch(View view, MotionEvent rawEvent) {
		return detail.gestureDetector.onTouchEvent(rawEvent);
	}
}
