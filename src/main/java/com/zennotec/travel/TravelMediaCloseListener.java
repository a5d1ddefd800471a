/*
 * Closes the media screen by releasing the activity's player and then finishing the activity.
 */
package com.zennotec.travel;

import android.view.View;

/**
 * 关闭 事件
 *
 */
class TravelMediaCloseListener implements View.OnClickListener {
  final TravelMedia activity;

  // 事件处理实现类
  TravelMediaCloseListener( TravelMedia travelmedia) {
    activity = travelmedia;
  }

  @Override
  public void onClick(View view) {

    // The player is released first so that playback resources are freed before the activity goes
    // away.
    activity.player.release();
    activity.finish();
  }
}
