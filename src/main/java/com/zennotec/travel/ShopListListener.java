package com.zennotec.travel;

import com.zennotec.widget.XListView;

/**
 * 刷新事件侦听
 */
class ShopListListener implements XListView.a_2 {
	/**
	 * Both callbacks forward to the owning Shop: a() to refresh(), b() to loadMore().
	 */
	final Shop shop;

	ShopListListener(Shop shop) {
		this.shop = shop;
	}

	@Override
	public void a() {
		shop.refresh();
	}

	@Override
	public void b() {
		shop.loadMore();
	}
}
