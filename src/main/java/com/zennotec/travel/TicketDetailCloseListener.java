/*
 * Finishes the TicketDetail activity when its close view is clicked, returning to the previous
 * screen.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭事件
 * 
 */
class TicketDetailCloseListener implements View.OnClickListener {
  final TicketDetail activity;

  // 事件处理实现类
  TicketDetailCloseListener(TicketDetail ticketdetail) {
    activity = ticketdetail;
  }

  public void onClick(View view) {
    activity.finish();

  }

}
