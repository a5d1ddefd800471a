/*
 * Applies paged trip results on the Trip screen's main thread. What 0 reports a network error, 1
 * merges a ChannelData page into tripList and sets whether pull-up loading stays enabled, and 2
 * only closes the pull indicator. The activity's refreshing flag decides between replacing and
 * appending, and which indicator stops. After every message, any open progress dialog is
 * dismissed.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 结果处理程序
 *
 */
class TripResultHandler extends Handler {
  final Trip activity;

  TripResultHandler(Trip trip) {
    activity = trip;
  }


  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {

      // 错误处理
      case 0:
        // With refreshing cleared, the next successful page is appended, not swapped in.
        activity.refreshing = false;
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();

        Toast.makeText(activity, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
        break;

      // 正常显示
      case 1:

        // 在刷新情况下
        if (activity.refreshing) {
          activity.tripList.getTopList().clear();
          activity.tripList.getNewsList().clear();
        }

        // The size is checked before the copy because the incoming lists are cleared below. For
        // example, 9 top items disable pull-up loading and 10 keep it enabled, since a page of
        // fewer than 10 is treated as the last.
        if(((ChannelData) msg.obj).getTopList().size()<10){
          activity.listView.setPullLoadEnable(false);
        }else{
          activity.listView.setPullLoadEnable(true);
        } 

        // 向数据列表中添加页面实体对象
        activity.tripList.getNewsList().addAll( ((ChannelData) msg.obj).getNewsList());
        // The copy must come before the clear; afterwards the sender's ChannelData is empty.
        activity.tripList.getTopList().addAll( ((ChannelData) msg.obj).getTopList());

        ((ChannelData) msg.obj).getTopList().clear();
        ((ChannelData) msg.obj).getNewsList().clear();

        // 更新数据list
        activity.adapter.notifyDataSetChanged();

        // 若首次进来或刷新进来则
        if (activity.refreshing) {
          // refreshing is only read here, not reset, on success. The time stamp is 24-hour, so 3
          // pm shows hour 15.
          activity.listView.setSelection(1);
          activity.listView.stopRefresh();
          activity.listView.stopLoadMore();
          SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss");
          Date   curDate   =   new Date(System.currentTimeMillis());//获取当前时间
          String str = formatter.format(curDate);
          activity.listView.setRefreshTime(str);
        }else{
          activity.listView.stopLoadMore();
        }

        break;

      // No list change; only the indicator for the current gesture is stopped.
      case 2:
        if (activity.refreshing) {
          activity.listView.setSelection(1);
          activity.listView.stopRefresh();
        } else {
          activity.listView.stopLoadMore();
        }

        break;
    }

    // 关闭对话框
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
  }
}
