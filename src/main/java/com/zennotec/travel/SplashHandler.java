/*
 * On message code 0, starts Main and finishes the splash screen. Every code, including 0, is then
 * passed on to the base handler.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final Splash splash;

	SplashHandler(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 消息代码0:关闭Splash显示主界面
		case 0: {
			Intent it = new Intent(splash, Main.class);
			splash.startActivity(it);
			splash.finish();
			break;
		}
		}
		super.handleMessage(msg);
	}
}
