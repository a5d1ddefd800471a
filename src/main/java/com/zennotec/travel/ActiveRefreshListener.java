/*
 * Adapts XListView pull gestures to the Active screen, holding the one Active reference given at
 * construction and calling into it on each gesture.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class ActiveRefreshListener implements XListView.XListViewListener {
	/**
	 * Forwards onRefresh() to Active.refresh() and onLoadMore() to Active.loadMore().
	 */
	final Active active;

	ActiveRefreshListener(Active active) {
		this.active = active;
	}

	@Override
	public void onRefresh() {
		active.refresh();
	}

	@Override
	public void onLoadMore() {
		active.loadMore();
	}
}
