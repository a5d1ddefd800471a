package com.zennotec.travel;

import android.content.DialogInterface;

class SearchCancelListener3 implements DialogInterface.OnClickListener {

	final TripSearchListener parent;
	
	SearchCancelListener3(TripSearchListener parent) {
		this.parent=parent;
	}
	
	/**
	 * Does nothing, so the dialog closes and the keyword stays as it was.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
