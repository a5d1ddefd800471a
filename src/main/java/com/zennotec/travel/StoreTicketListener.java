/*
 * Opens the Ticket screen from Store on click, passing ismy as true in the intent extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 票价事件处理
 */
class StoreTicketListener implements View.OnClickListener {
	final Store store;

	StoreTicketListener(Store store) {
		this.store = store;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(store, Ticket.class);
		it.putExtra("ismy", true);
		store.startActivity(it);
	}
}
