package com.zennotec.travel;

import com.zennotec.widget.XListView;

/**
 * 刷新事件侦听
 */
class TabActiveRefreshListener implements XListView.a_2 {
	/**
	 * Forwards a() to TabActive.refresh() and b() to TabActive.loadMore().
	 */
	final TabActive tabActive;

	TabActiveRefreshListener(TabActive active) {
		this.tabActive = active;
	}

	@Override
	public void a() {
		tabActive.refresh();
	}

	@Override
	public void b() {
		tabActive.loadMore();
	}
}
