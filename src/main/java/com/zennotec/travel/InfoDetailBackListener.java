/*
 * Closes the InfoDetail screen by calling finish when its back view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class InfoDetailBackListener implements View.OnClickListener {
	final InfoDetail infoDetail;

	InfoDetailBackListener(InfoDetail infoDetail) {
		this.infoDetail = infoDetail;
	}

	@Override
	public void onClick(View v) {
		infoDetail.finish();
	}
}
