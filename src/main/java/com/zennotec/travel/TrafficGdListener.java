package com.zennotec.travel;

import android.content.Intent;
import android.view.View;

/**
 * 地图 事件: shows the map at the position the app already holds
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
  	Intent mIntent = new Intent( activity, AMapActivity.class);
  	// 0 表示尚未取得坐标: the map is handed no coordinates and says so itself
  	if (app.latitude != 0 && app.longitude != 0) {
		mIntent.putExtra("map_x", String.valueOf(app.latitude));
		mIntent.putExtra("map_y", String.valueOf(app.longitude));
  	}
		activity.startActivity(mIntent);
  }
}
