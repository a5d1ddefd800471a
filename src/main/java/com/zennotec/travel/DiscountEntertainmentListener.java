/*
 * Starts HomeShop from the Discount activity with the string "1" under "type". The sibling
 * listeners pass "0" and "2" to the same screen.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

class DiscountEntertainmentListener implements View.OnClickListener {

	final Discount discount;
	
	DiscountEntertainmentListener(Discount discount) {
		super();
		this.discount=discount;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(discount,HomeShop.class);
		intent.putExtra("type", "1");
		discount.startActivity(intent);
	}
}
