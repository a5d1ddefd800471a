/*
 * Receives the social SDK's authorization result for Login. When it completes with a non-empty
 * "uid", it requests the user's platform profile for login.shareMedia and passes the result to a
 * LoginDataListener. Start, cancel and error are ignored.
 */
package com.zennotec.travel;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class LoginAuthListener implements SocializeListeners.UMAuthListener {
	final Login login;

	LoginAuthListener(Login login) {
		this.login = login;
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// A null bundle or an empty uid ends the flow with no message.
		String uid = value != null ? value.getString("uid") : null;
		if (value != null && !TextUtils.isEmpty(uid)) {
			login.socialService.getPlatformInfo(login, login.shareMedia,
					new LoginDataListener(this));
		}
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
	}
}
