/*
 * Shows the "errorinfo" string from a message's data Bundle as a toast on the TicketOrder screen,
 * dismissing any progress dialog first.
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
class TicketOrderErrorHandler extends Handler {
  final TicketOrder activity;

  TicketOrderErrorHandler(TicketOrder ticketorder) {
    activity = ticketorder;
  }

  @Override
  public void handleMessage(Message msg) {
    // The error text is read from the Bundle under "errorinfo"; a message's obj field is not
    // consulted.
    Bundle b = msg.getData();
    String errorinfo = b.getString("errorinfo");

    // 关闭对话框
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
    Toast.makeText(activity, errorinfo, Toast.LENGTH_SHORT).show();
  }

}
