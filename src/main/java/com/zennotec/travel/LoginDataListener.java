/*
 * Receives the platform profile fetched after authorization. It shows a toast when the fetch
 * starts. On status 200 with a non-null map, it passes the map and login.loginType to
 * Login.fetchLoginId. Any other outcome is ignored.
 */
package com.zennotec.travel;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class LoginDataListener implements SocializeListeners.UMDataListener {
	final LoginAuthListener authListener;

	LoginDataListener(LoginAuthListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public void onStart() {
		Toast.makeText(authListener.login, "获取平台数据开始...",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			authListener.login.fetchLoginId(info,
					authListener.login.loginType);
		}
	}
}
