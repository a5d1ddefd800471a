/*
 * Closes the Login screen by calling finish when its back view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
	final Login login;

	LoginBackListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.finish();
	}
}
