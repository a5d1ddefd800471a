/*
 * Finishes the TicketOrder activity when the bound close view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭 事件
 *
 */
class TicketOrderCloseListener implements View.OnClickListener {
  final TicketOrder activity;

  // 关闭事件实现类
  TicketOrderCloseListener(TicketOrder ticketorder) {
    activity = ticketorder;
  }

  public void onClick(View view) {
    activity.finish();
  }
}
