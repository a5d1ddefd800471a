/*
 * Links the TicketOrder list's gestures to its activity: a pull-down runs refreshData() and a
 * pull-up runs loadMore().
 */
package com.zennotec.travel;

import com.zennotec.widget.XListView;

// 下拉刷新
class TicketOrderListListener implements XListView.XListViewListener {
  final TicketOrder activity;

  TicketOrderListListener(TicketOrder ticketorder) {
    activity = ticketorder;
  }

  @Override
  public void onRefresh() {
    activity.refreshData();
  }

  @Override
  public void onLoadMore() {
    activity.loadMore();

  }
}
