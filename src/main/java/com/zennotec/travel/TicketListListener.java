/*
 * Connects the Ticket list's pull gestures to the activity: a pull-down calls refresh() and a
 * pull-up calls loadMore().
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

// 下拉刷新
class TicketListListener implements XListView.XListViewListener {
  final Ticket activity;

  TicketListListener(Ticket ticket) {
    activity = ticket;
  }

  @Override
  public void onRefresh() {
    activity.refresh();
  }

  @Override
  public void onLoadMore() {
    activity.loadMore();

  }
}
