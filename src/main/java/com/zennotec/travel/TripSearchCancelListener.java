/*
 * Negative-button handler for the trip search dialog. It does nothing itself, and the dialog
 * dismisses on its own.
 */
package com.zennotec.travel;

import android.content.DialogInterface;

class TripSearchCancelListener implements DialogInterface.OnClickListener {

	final TripSearchListener parent;
	
	TripSearchCancelListener(TripSearchListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
