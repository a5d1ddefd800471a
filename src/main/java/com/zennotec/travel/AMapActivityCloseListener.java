/*
 * Click handler that keeps its map activity so the back image can finish it.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * Back button: closes the map.
 */
class AMapActivityCloseListener implements View.OnClickListener {
	final AMapActivity activity;

	AMapActivityCloseListener(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
