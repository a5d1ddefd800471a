/*
 * Opens InfoDetail for a tapped row of the TabStrategy list, passing the row's "xid" value, a type
 * of 7 and the whole row map.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;

class InfoClickListener implements AdapterView.OnItemClickListener {
  final TabStrategy activity;

  // 事件处理实现类
  InfoClickListener( TabStrategy tabstrategy) {
    activity = tabstrategy;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {

    Adapter mlistAdapter = parent.getAdapter();

    // 取得ListView当前单击行的数据,Map
    HashMap<String, Object> map = (HashMap<String, Object>) mlistAdapter.getItem(position);
    String xid =   map.get("xid").toString();

    Intent mIntent = new Intent(activity, InfoDetail.class);
    mIntent.putExtra("xid",xid);
    mIntent.putExtra("type",7);
    mIntent.putExtra("map", map);
    activity.startActivity(mIntent);

  }

}
