/*
 * Connects XListView pull gestures to Strategy, keeping the one Strategy reference given at
 * construction and calling it on each gesture.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class StrategyRefreshListener implements XListView.XListViewListener {
	/**
	 * Forwards onRefresh() to Strategy.refresh() and onLoadMore() to Strategy.loadMore().
	 */
	final Strategy strategy;

	StrategyRefreshListener(Strategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public void onRefresh() {
		strategy.refresh();
	}

	@Override
	public void onLoadMore() {
		strategy.loadMore();
	}
}
