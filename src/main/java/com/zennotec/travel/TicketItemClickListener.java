/*
 * Opens TicketDetail for a tapped ticket row, passing the row's "cid" and "name" values and the
 * whole row map as extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 列表 item 点击事件
 * 
 */
class TicketItemClickListener implements AdapterView.OnItemClickListener {
  final Ticket activity;

  // 事件处理实现类
  TicketItemClickListener(Ticket ticket) {
    activity = ticket;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    
    Adapter mlistAdapter = parent.getAdapter();

    // 取得ListView当前单击行的分类列表信息 Map
    HashMap<String, Object> map = (HashMap<String, Object>) mlistAdapter.getItem(position);
    String cid =   map.get("cid").toString();
    String name =   map.get("name").toString();
    // 获取内容
    Intent mIntent = new Intent(activity, TicketDetail.class);
    mIntent.putExtra("cid",cid);
    mIntent.putExtra("name",name);
    mIntent.putExtra("map", map);
    activity.startActivity(mIntent);
  }


}
