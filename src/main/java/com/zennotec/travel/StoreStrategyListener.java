/*
 * Opens the Strategy screen from Store on click, passing ismy as true in the intent extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 旅游攻略事件处理
 */
class StoreStrategyListener implements View.OnClickListener {
	final Store store;

	StoreStrategyListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Strategy.class);
		it.putExtra("ismy", true);
		store.startActivity(it);
	}
}
