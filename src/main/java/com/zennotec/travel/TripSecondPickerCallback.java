package com.zennotec.travel;

import com.zennotec.widget.FilterDialog.OnItemSelectedListener;

class TripSecondPickerCallback implements OnItemSelectedListener {

	final TripSecondPickerListener parent;
	
	TripSecondPickerCallback(TripSecondPickerListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onItemSelected(String name, String xid) {
		// Mirrors TripPickerCallback for the second filter; refresh runs last so it sees
		// secondPickerId.
		parent.trip.resetList();
		parent.trip.secondPickerId=xid;
		parent.trip.secondPickerLabel.setText(name);
		parent.trip.refresh();
	}
}
