/*
 * Passes the pull list's refresh and load-more gestures on to the Comments activity, which does
 * the fetching and holds the list state.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class CommentsListListener implements XListView.XListViewListener {

	final Comments comments;
	
	CommentsListListener(Comments comments) {
		this.comments=comments;
	}
	
	@Override
	public void onRefresh() {
		comments.refresh();
	}

	@Override
	public void onLoadMore() {
		comments.loadMore();
	}
	
}
