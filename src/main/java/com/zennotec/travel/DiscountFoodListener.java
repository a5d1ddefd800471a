/*
 * Starts HomeShop from the Discount activity with the string "0" under "type". The sibling
 * listeners send "1" and "2" instead.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

class DiscountFoodListener implements View.OnClickListener {

	final Discount discount;
	
	DiscountFoodListener(Discount discount) {
		super();
		this.discount=discount;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(discount,HomeShop.class);
		intent.putExtra("type", "0");
		discount.startActivity(intent);
	}
	
}
