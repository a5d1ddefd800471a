/*
 * Closes the HomeShop screen by calling finish when its back view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class HomeShopBackListener implements View.OnClickListener {
	final HomeShop homeShop;

	HomeShopBackListener(HomeShop homeShop) {
		this.homeShop = homeShop;
	}

	@Override
	public void onClick(View v) {
		homeShop.finish();
	}
}
