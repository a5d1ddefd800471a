/*
 * Runs a keyword search from the search dialog's field. It resets the trip query, sets trip.key to
 * the typed text, then reloads the list.
 */
package com.zennotec.travel;

import android.content.DialogInterface;
import android.widget.EditText;

class TripSearchConfirmListener implements DialogInterface.OnClickListener {

	final TripSearchListener parent;
	private final EditText text;

	TripSearchConfirmListener(TripSearchListener parent,EditText text) {
		this.parent=parent;
		this.text=text;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		parent.trip.resetQuery();
		parent.trip.key=text.getText().toString();
		parent.trip.refreshData();
	}
}
