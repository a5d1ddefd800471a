/*
 * Opens the Shop list from Store with type "0" and the ismy flag true in the intent extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

class StoreFoodListener implements View.OnClickListener {
	final Store store;

	StoreFoodListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Shop.class);
		it.putExtra("ismy", true);
		it.putExtra("type", "0");
		store.startActivity(it);
	}
}
