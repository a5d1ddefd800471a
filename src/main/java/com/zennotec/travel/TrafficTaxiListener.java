/*
 * Opens WebActivity on the Traffic screen's taxi page. taxiUrl is read on each click, so a value
 * assigned after setup is used.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 出租车 事件
 * 
 */
class TrafficTaxiListener implements android.view.View.OnClickListener {
  final Traffic activity;

  // 事件处理实现类
  TrafficTaxiListener(Traffic traffic) {
    activity = traffic;
  }

  public void onClick(View view) {
  	Intent mIntent = new Intent( activity, WebActivity.class);
		mIntent.putExtra("url",activity.taxiUrl);
		activity.startActivity(mIntent);
  }
}
