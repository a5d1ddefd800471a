/*
 * Starts HomeShop from the Discount activity with "type" set to "2". The value is passed as a
 * String, not an int, like its siblings.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

class DiscountShoppingListener implements View.OnClickListener {

	final Discount discount;
	
	DiscountShoppingListener(Discount discount) {
		super();
		this.discount=discount;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(discount,HomeShop.class);
		intent.putExtra("type", "2");
		discount.startActivity(intent);
	}
	
}
