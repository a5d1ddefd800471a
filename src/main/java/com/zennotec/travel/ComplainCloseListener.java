/*
 * Finishes the Complain activity when the view this listener is set on is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class ComplainCloseListener implements View.OnClickListener {

	final Complain complain;
	
	ComplainCloseListener(Complain complain) {
		super();
		this.complain=complain;
	}
	
	@Override
	public void onClick(View v) {
		complain.finish();
	}
	
}
