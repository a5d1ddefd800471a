/*
 * Handles the Cancel button of Scenic's search dialog. It does nothing, so the dialog just closes
 * and the keyword is unchanged.
 */
package com.zennotec.travel;

import android.content.DialogInterface;

class ScenicSearchCancelListener implements DialogInterface.OnClickListener {
	final ScenicSearchListener searchListener;

	ScenicSearchCancelListener(ScenicSearchListener searchListener) {
		this.searchListener = searchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
