/*
 * Closes the ShopDetail screen when the attached view is clicked, by finishing that activity.
 */
package com.zennotec.travel;

import android.view.View;

class ShopDetailCloseListener implements View.OnClickListener {
	final ShopDetail detail;

	ShopDetailCloseListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		detail.finish();
	}
}
