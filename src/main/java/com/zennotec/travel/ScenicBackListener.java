/*
 * Closes the Scenic screen by calling finish when its back view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class ScenicBackListener implements View.OnClickListener {
	final Scenic scenic;

	ScenicBackListener(Scenic scenic) {
		this.scenic = scenic;
	}

	@Override
	public void onClick(View v) {
		scenic.finish();
	}
}
