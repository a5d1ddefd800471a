/*
 * Starts a Qzone login. It sets Login's shareMedia to QZONE and loginType to "2" before authorize,
 * because the auth and data listeners read these two fields.
 */
package com.zennotec.travel;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginQzoneListener implements View.OnClickListener {
	final Login login;

	LoginQzoneListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.shareMedia = SHARE_MEDIA.QZONE;
		login.loginType = "2";
		login.authorize();
	}
}
