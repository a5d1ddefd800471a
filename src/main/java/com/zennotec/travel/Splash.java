package com.zennotec.travel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 启动画面: shows the splash picture, then SplashHandler opens Main.
 */
public class Splash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// 消息代码0:关闭Splash显示主界面
		new SplashHandler(this).sendEmptyMessageDelayed(0, 2000);
	}
}
