/*
 * Opens the Shop list from Store with type "2" and ismy true, sharing Shop with the food and
 * entertainment buttons.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

class StoreShoppingListener implements View.OnClickListener {
	final Store store;

	StoreShoppingListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Shop.class);
		it.putExtra("ismy", true);
		it.putExtra("type", "2");
		store.startActivity(it);
	}
}
