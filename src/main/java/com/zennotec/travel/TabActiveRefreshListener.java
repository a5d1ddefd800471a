package com.zennotec.travel;

import com.zennotec.widget.XListView;

/**
 * 刷新事件侦听
 */
class TabActiveRefreshListener implements XListView.XListViewListener {
	/**
	 * Forwards onRefresh() to TabActive.refresh() and onLoadMore() to TabActive.loadMore().
	 */
	final TabActive tabActive;

	TabActiveRefreshListener(TabActive active) {
		this.tabActive = active;
	}

	@Override
	public void onRefresh() {
		tabActive.refresh();
	}

	@Override
	public void onLoadMore() {
		tabActive.loadMore();
	}
}
