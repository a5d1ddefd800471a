package com.zennotec.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the 12301 tourism hotline that the complaint screen names.
 */
class ComplainPhoneClick implements View.OnClickListener {

	final Complain complain;

	ComplainPhoneClick(Complain complain) {
		this.complain = complain;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12301"));
		complain.startActivity(intent);
	}

}
