/*
 * Applies a category picked in the filter dialog to the host screen. Paging is reset before the
 * new class id and label are set, and then the list reloads.
 */
package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

class ShopTypePickCallback implements FilterDialog.OnItemSelectedListener {
	final ShopTypeClickListener searchScreen;

	ShopTypePickCallback(ShopTypeClickListener searchScreen) {
		this.searchScreen = searchScreen;
	}

	@Override
	public void onItemSelected(String name, String id) {
		searchScreen.host.resetPaging();
		this.searchScreen.host.classId = id;
		this.searchScreen.host.classSpinner.setText(name);
		this.searchScreen.host.refresh();
	}
}
