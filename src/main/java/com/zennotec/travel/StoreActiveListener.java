/*
 * Opens the Active screen from Store on click, with the ismy flag set to true in the intent.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 活动事件处理
 */
class StoreActiveListener implements View.OnClickListener {
	final Store store;

	StoreActiveListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Active.class);
		it.putExtra("ismy", true);
		store.startActivity(it);
	}
}
