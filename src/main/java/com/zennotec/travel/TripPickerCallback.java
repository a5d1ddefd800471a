/*
 * Applies an order choice from the filter dialog: it resets the query, stores xid as trip.order,
 * shows the chosen name, then reloads.
 */
package com.zennotec.travel;

import com.zennotec.widget.FilterDialog.OnItemSelectedListener;

class TripPickerCallback implements OnItemSelectedListener {

	final TripPickerListener parent;
	
	TripPickerCallback(TripPickerListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onItemSelected(String name, String xid) {
		parent.trip.resetQuery();
		parent.trip.order=xid;
		parent.trip.orderView.setText(name);
		parent.trip.refreshData();
	}
	
}
