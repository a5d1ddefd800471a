/*
 * Shares the ticket detail: it sends a fixed promotional line followed by shareUrl, plus the URL
 * itself, through app.shareText.
 */
package com.zennotec.travel;

import android.view.View;

// 分享
class TicketDetailShareListener implements View.OnClickListener {
  final TicketDetail activity;

  // 事件处理实现类
  TicketDetailShareListener(TicketDetail ticketdetail) {
    activity = ticketdetail;
  }

  public void onClick(View view) {
    // 传递数据
    String content = "下载智游青岛获得更多优惠没票 " + activity.shareUrl;
    // shareUrl is read at click time, so it must be set before the user can tap share.
    activity.app.shareText(activity, activity.shareUrl, content);

  }
}
