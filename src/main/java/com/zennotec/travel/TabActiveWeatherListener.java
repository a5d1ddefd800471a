/*
 * Opens the Weather screen from TabActive on click, with no extras in the intent.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 天气事件处理
 */
class TabActiveWeatherListener implements View.OnClickListener {
	final TabActive tabActive;

	TabActiveWeatherListener(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.tabActive, Weather.class);
		tabActive.startActivity(intent);
	}
}
