/*
 * Opens the WebPage screen with a page bundled in the app's raw resources and its title, so the
 * contact page renders inside the app.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 联系我们事件处理
 */
class TabActiveContactListener implements View.OnClickListener {
	final TabActive tabActive;

	TabActiveContactListener(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(tabActive, WebPage.class);
		intent.putExtra("url", "file:///android_res/raw/lxwm.htm"); // 联系我们
		intent.putExtra("title", "联系我们"); // 联系我们
		tabActive.startActivity(intent);
	}
}
