/*
 * Finishes the Trip activity when the bound close view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭 事件
 * 
 */
class TripCloseListener implements android.view.View.OnClickListener {
  final Trip activity;

  // 事件处理实现类
  TripCloseListener(Trip trip) {
    activity = trip;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
