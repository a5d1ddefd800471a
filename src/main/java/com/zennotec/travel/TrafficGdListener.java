package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 地图 事件: shows the map at the current position
 * 
 */
class TrafficGdListener implements android.view.View.OnClickListener {
  final Traffic activity;

  // 事件处理实现类
  TrafficGdListener(Traffic traffic) {
    activity = traffic;
  }

  public void onClick(View view) {
  	MyApp app = (MyApp) activity.getApplicationContext();
  	app.refreshLocation(app.getLocationHelper());
  	Intent mIntent = new Intent( activity, AMapActivity.class);
		mIntent.putExtra("map_x", String.valueOf(app.latitude));
		mIntent.putExtra("map_y", String.valueOf(app.longitude));
		activity.startActivity(mIntent);
  }
}
