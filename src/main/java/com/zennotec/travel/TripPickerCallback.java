package com.zennotec.travel;

import com.zennotec.widget.FilterDialog.OnItemSelectedListener;

class TripPickerCallback implements OnItemSelectedListener {

	final TripPickerListener parent;
	
	TripPickerCallback(TripPickerListener parent) {
		this.parent=parent;
	}
	
	@Override
	public void onItemSelected(String name, String xid) {
		// The id and label are set before refresh so it uses the new filter.
		parent.trip.resetList();
		parent.trip.pickerId=xid;
		parent.trip.pickerLabel.setText(name);
		parent.trip.refresh();
	}
	
}
