/*
 * Passes the pull list's refresh and load-more gestures on to the matching Dismost methods.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class DismostListListener implements XListView.XListViewListener {

	final Dismost dismost;
	
	DismostListListener(Dismost dismost) {
		this.dismost=dismost;
	}
	
	@Override
	public void onRefresh() {
		dismost.refresh();
	}

	@Override
	public void onLoadMore() {
		dismost.loadMore();
	}
	
}
