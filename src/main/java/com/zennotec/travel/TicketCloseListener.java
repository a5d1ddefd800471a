/*
 * Closes the Ticket screen by finishing its activity when the bound view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭 事件
 *
 */
class TicketCloseListener implements View.OnClickListener {
  final Ticket activity;

  // 关闭事件实现类
  TicketCloseListener(Ticket ticket) {
    activity = ticket;
  }

  public void onClick(View view) {
    activity.finish();
  }
}
