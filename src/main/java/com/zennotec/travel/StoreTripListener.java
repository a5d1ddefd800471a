/*
 * Opens the Trip screen from Store on click, with ismy set to true in the intent extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 旅游路线事件处理
 */
class StoreTripListener implements View.OnClickListener {
	final Store store;

	StoreTripListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Trip.class);
		it.putExtra("ismy", true);
		store.startActivity(it);
	}
}
