package com.zennotec.travel;

import com.zennotec.widget.XListView;

/**
 * 刷新事件侦听
 */
class ShopListListener implements XListView.XListViewListener {
	/**
	 * Both callbacks forward to the owning Shop: onRefresh() to refresh(), onLoadMore() to loadMore().
	 */
	final Shop shop;

	ShopListListener(Shop shop) {
		this.shop = shop;
	}

	@Override
	public void onRefresh() {
		shop.refresh();
	}

	@Override
	public void onLoadMore() {
		shop.loadMore();
	}
}
