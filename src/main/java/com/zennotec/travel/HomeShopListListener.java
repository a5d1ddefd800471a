/*
 * Forwards the XListView's pull-to-refresh and load-more gestures directly to HomeShop's refresh
 * and loadMore.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class HomeShopListListener implements XListView.XListViewListener {
	final HomeShop homeShop;

	HomeShopListListener(HomeShop homeShop) {
		this.homeShop = homeShop;
	}

	@Override
	public void onRefresh() {
		homeShop.refresh();
	}

	@Override
	public void onLoadMore() {
		homeShop.loadMore();
	}
}
