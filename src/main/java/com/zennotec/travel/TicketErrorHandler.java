/*
 * Shows the "errorinfo" text from a message's data Bundle as a toast on the Ticket screen, after
 * dismissing any open progress dialog.
 */
package com.zennotec.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 错误 处理程序
 *
 */
class TicketErrorHandler extends Handler {
  final Ticket activity;

  TicketErrorHandler(Ticket ticket) {
    activity = ticket;
  }

  @Override
  public void handleMessage(Message msg) {
    // Senders must put the error text under the key "errorinfo" in the message data, not in obj.
    Bundle b = msg.getData();
    String errorinfo = b.getString("errorinfo");

    // 关闭对话框
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
    Toast.makeText(activity, errorinfo, Toast.LENGTH_SHORT).show();
  }
}
