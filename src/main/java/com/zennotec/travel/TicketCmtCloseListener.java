/*
 * Finishes the TicketCmt activity when the bound close view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭事件
 *
 */
class TicketCmtCloseListener implements View.OnClickListener {
  final TicketCmt activity;

  // 事件处理实现类
  TicketCmtCloseListener(TicketCmt ticketcmt) {
    activity = ticketcmt;
  }

  public void onClick(View view) {
    activity.finish();
  }
}
