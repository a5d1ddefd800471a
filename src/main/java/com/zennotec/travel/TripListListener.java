/*
 * Sends the list's refresh gesture to trip.refreshData and its load-more gesture to trip.loadMore.
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

class TripListListener implements XListView.XListViewListener {

	final Trip trip;
	
	TripListListener(Trip trip) {
		this.trip=trip;
	}
	
	@Override
	public void onRefresh() {
		trip.refreshData();
	}

	@Override
	public void onLoadMore() {
		trip.loadMore();
	}
	
}
