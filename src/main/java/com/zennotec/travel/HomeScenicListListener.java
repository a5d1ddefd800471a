/*
 * Forwards the XListView's pull-to-refresh and load-more gestures directly to HomeScenic's refresh
 * and loadMore.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class HomeScenicListListener implements XListView.XListViewListener {
	final HomeScenic homeScenic;

	HomeScenicListListener(HomeScenic homeScenic) {
		this.homeScenic = homeScenic;
	}

	@Override
	public void onRefresh() {
		homeScenic.refresh();
	}

	@Override
	public void onLoadMore() {
		homeScenic.loadMore();
	}
}
