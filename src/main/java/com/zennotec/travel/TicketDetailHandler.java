/*
 * Handles the TicketDetail screen's background results on the main thread. It first dismisses any
 * progress dialog, then shows a network error for what 0 and renders the loaded pageHtml for what
 * 1. For what 2 it runs a page script that updates the up or down vote count.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 结果处理
 * 
 *
 */
class TicketDetailHandler extends Handler {
  final TicketDetail activity;

  TicketDetailHandler(TicketDetail ticketdetail) {
    activity = ticketdetail;
  }

  @Override
  public void handleMessage(Message msg) {
    // 关闭对话框
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
    switch (msg.what) {

      // 错误处理
      case 0:
        Toast.makeText(activity, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
        break;

      // 加载成功，显示内容
      case 1:

        // 隐藏顶部和底部处理
        activity.loadingIcon.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);

        // The page is loaded from the activity's pageHtml string with an empty base URL, not
        // fetched by URL.
        activity.webView.loadDataWithBaseURL("", activity.pageHtml,
            "text/html", "utf-8", "");
        break;


      case 2:

        // 顶/踩结果
        if(msg.obj.toString().equals("0")){
          activity.webView.loadUrl("javascript:down_num()");
        }else{
          activity.webView.loadUrl("javascript:up_num()");
        }
        
 
        Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
