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
		// channel.
		parent.trip.resetQuery();
		parent.trip.channel=xid;
		parent.trip.classView.setText(name);
		parent.trip.refreshData();
	}
}
