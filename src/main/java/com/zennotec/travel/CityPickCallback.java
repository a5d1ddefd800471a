package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

class CityPickCallback implements FilterDialog.OnItemSelectedListener {
	final TabActiveCityListener cityListener;

	CityPickCallback(TabActiveCityListener cityListener) {
		this.cityListener = cityListener;
	}

	@Override
	public void onItemSelected(String text, String value) {
		// Resets the list, stores the new order and label, then refreshes, in the same order as
		// the type filter.
		cityListener.tabActive.resetPaging();
		cityListener.tabActive.order = value;
		cityListener.tabActive.orderView.setText(text);
		cityListener.tabActive.refresh();
	}
}
