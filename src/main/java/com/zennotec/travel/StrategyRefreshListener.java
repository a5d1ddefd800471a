package com.zennotec.travel;

import com.zennotec.widget.XListView;

class StrategyRefreshListener implements XListView.a_2 {
	/**
	 * Forwards a() to Strategy.refresh() and b() to Strategy.loadMore().
	 */
	final Strategy strategy;

	StrategyRefreshListener(Strategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public void a() {
		strategy.refresh();
	}

	@Override
	public void b() {
		strategy.loadMore();
	}
}
