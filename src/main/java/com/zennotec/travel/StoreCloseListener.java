/*
 * Finishes the Store activity when the attached close view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭事件处理
 */
class StoreCloseListener implements View.OnClickListener {
	final Store store;

	StoreCloseListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		store.finish();
	}
}
