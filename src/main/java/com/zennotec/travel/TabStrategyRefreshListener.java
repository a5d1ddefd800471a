/*
 * Connects the gestures of TabStrategy's XListView to the tab's own loading methods. It holds no
 * state beyond the tab reference.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

/**
 * Routes pull-to-refresh to refresh() and pull-up to loadMore().
 */
class TabStrategyRefreshListener implements XListView.XListViewListener {

	final TabStrategy tabStrategy;
	
	TabStrategyRefreshListener(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void onRefresh() {
		tabStrategy.refresh();
	}

	@Override
	public void onLoadMore() {
		tabStrategy.loadMore();
	}

}
