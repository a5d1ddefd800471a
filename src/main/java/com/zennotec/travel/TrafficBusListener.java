/*
 * Opens WebActivity on the Traffic screen's bus page. busUrl is read on each click, so a value
 * assigned after setup is used.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 公交 事件
 * 
 */
class TrafficBusListener implements android.view.View.OnClickListener {
  final Traffic activity;

  // 事件处理实现类
  TrafficBusListener(Traffic traffic) {
    activity = traffic;
  }

  public void onClick(View view) {
  	Intent mIntent = new Intent( activity, WebActivity.class);
		mIntent.putExtra("url",activity.busUrl);
		activity.startActivity(mIntent);
  }
}
