/*
 * Finishes the Traffic activity when the bound close view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭 事件
 *
 */
class TrafficCloseListener implements android.view.View.OnClickListener {
  final Traffic activity;

  // 事件处理实现类
  TrafficCloseListener(Traffic traffic) {
    activity = traffic;
  }

  public void onClick(View view) {
    activity.finish();
  }
}
