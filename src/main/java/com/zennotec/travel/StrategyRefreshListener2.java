package com.zennotec.travel;

import com.zennotec.widget.XListView;

/**
 * Routes pull-to-refresh to refresh() and pull-up to loadMore().
 */
class StrategyRefreshListener2 implements XListView.XListViewListener {

	final TabStrategy tabStrategy;
	
	StrategyRefreshListener2(TabStrategy strategy){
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
