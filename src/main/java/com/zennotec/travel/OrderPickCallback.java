package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

class OrderPickCallback implements FilterDialog.OnItemSelectedListener {
	final TabActiveOrderListener orderListener;

	OrderPickCallback(TabActiveOrderListener orderListener) {
		this.orderListener = orderListener;
	}

	@Override
	public void onItemSelected(String text, String value) {
		// Resets the list, stores the new order and label, then refreshes, in the same order as
		// the type filter.
		orderListener.tabActive.resetPaging();
		orderListener.tabActive.order = value;
		orderListener.tabActive.orderView.setText(text);
		orderListener.tabActive.refresh();
	}
}
