/*
 * Finishes the Discount activity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class DiscountCloseListener implements View.OnClickListener {

	final Discount discount;
	
	DiscountCloseListener(Discount discount) {
		super();
		this.discount=discount;
	}
	
	@Override
	public void onClick(View v) {
		discount.finish();
	}
}
