/*
 * Opens the detail screen for a tapped row of TabActive, passing the row's xid as a string, the
 * int type 8 and the whole row map. HomeItemClickListener passes the same extras with type 7.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class TabActiveItemClickListener implements OnItemClickListener {

	final  TabActive activity;
	
	TabActiveItemClickListener(TabActive active){
		activity = active;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> item = (HashMap<String, Object>) parent.getAdapter().getItem(position);
		String xid = item.get("xid").toString();
		Intent i = new Intent(activity, InfoDetail.class);
		i.putExtra("xid", xid);
		i.putExtra("type", 8);
		i.putExtra("map", item);
		activity.startActivity(i);

	}

}
