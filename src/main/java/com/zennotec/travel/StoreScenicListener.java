/*
 * Opens the Scenic screen from Store on click, putting ismy true in the intent extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 景点事件处理
 */
class StoreScenicListener implements View.OnClickListener {
	final Store store;

	StoreScenicListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Scenic.class);
		it.putExtra("ismy", true);
		store.startActivity(it);
	}
}
