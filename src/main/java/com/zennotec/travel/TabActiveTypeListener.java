package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

/**
 * 活动类型选择事件侦听
 */
class TabActiveTypeListener implements View.OnClickListener {
	final TabActive tabActive;

	TabActiveTypeListener(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void onClick(View view) {
		// Offers MyApp's event type options; the choice arrives in TypePickCallback.
		new FilterDialog(tabActive, tabActive.app,
				tabActive.app.getPromotionOptions(), new TypePickCallback(this))
				.show();
	}
}
