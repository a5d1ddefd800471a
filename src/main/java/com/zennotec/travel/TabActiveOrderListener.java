package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

/**
 * 排序选择事件侦听
 */
class TabActiveOrderListener implements View.OnClickListener {
	final TabActive tabActive;

	TabActiveOrderListener(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void onClick(View view) {
		// Offers MyApp's order options; the choice arrives in OrderPickCallback.
		new FilterDialog(tabActive, tabActive.app,
				tabActive.app.getPopularityOptions(), new OrderPickCallback(this))
				.show();
	}
}
