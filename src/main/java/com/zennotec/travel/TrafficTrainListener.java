package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 网站 事件
 * 
 */
class TrafficTrainListener implements android.view.View.OnClickListener {
  final Traffic activity;

  // 事件处理实现类
  TrafficTrainListener(Traffic traffic) {
    activity = traffic;
  }

  public void onClick(View view) {
  	Intent mIntent = new Intent( activity, WebActivity.class);
		// trainUrl is read at click time, so a value set after setup is used.
		mIntent.putExtra("url",activity.trainUrl);
		activity.startActivity(mIntent);
  }
}
