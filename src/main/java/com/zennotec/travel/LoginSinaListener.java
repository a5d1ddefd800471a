/*
 * Starts a Sina login. It sets Login's shareMedia to SINA and loginType to "1" before authorize,
 * because the auth and data listeners read these two fields.
 */
package com.zennotec.travel;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginSinaListener implements View.OnClickListener {
	final Login login;

	LoginSinaListener(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		login.shareMedia = SHARE_MEDIA.SINA;
		login.loginType = "1";
		login.authorize();
	}
}
