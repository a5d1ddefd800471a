/*
 * Opens the detail screen for a tapped home list row, passing the whole row map, the row's xid as
 * a string and the int type 7.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class HomeItemClickListener implements OnItemClickListener {
	final TabHome tabHome;
	
	HomeItemClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Items must be HashMaps, since the map travels to InfoDetail as a Serializable extra.
		HashMap<String, Object> item = (HashMap<String, Object>) parent
				.getAdapter().getItem(pos);
	
		Intent i = new Intent(tabHome, InfoDetail.class);
		i.putExtra("map", item);
		i.putExtra("type", 7);
		i.putExtra("xid", item.get("xid").toString());
		
		tabHome.startActivity(i);
		
	}

}
