/*
 * Reports the result of submitting the user's details. Code 1 sets RESULT_OK and closes Login,
 * while codes 2 and 0 show different failure toasts. The progress dialog is dismissed first for
 * every code.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginHandler extends Handler {
	final Login login;

	LoginHandler(Login login) {
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		if (login.progressDialog != null) {
			login.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 1:
			login.setResult(Activity.RESULT_OK);
			login.finish();
			break;
		case 2:
			Toast.makeText(login, "提交个人信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(login, "提交个人信息异常", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
