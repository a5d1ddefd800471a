/*
 * Starts HomeScenic from the Discount activity. Unlike the HomeShop listeners, it puts no "type"
 * extra on the intent.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

class DiscountScenicListener implements View.OnClickListener {

	final Discount discount;
	
	DiscountScenicListener(Discount discount) {
		super();
		this.discount=discount;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(discount,HomeScenic.class);
		discount.startActivity(intent);
	}
	
}
