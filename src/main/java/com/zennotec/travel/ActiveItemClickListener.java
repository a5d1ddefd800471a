/*
 * Opens the detail screen for a tapped row of the Active screen's list, passing the row's xid on
 * to InfoDetail.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.Map;

class ActiveItemClickListener implements OnItemClickListener {

	final  Active activity;
	
	ActiveItemClickListener(Active active){
		activity = active;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		// Each adapter item is a map. Its "xid" entry is turned into a string so InfoDetail
		// receives it under the same key.
		Map<String, Object> map = (Map<String, Object>) parent.getAdapter().getItem(position);

		String xid = map.get("xid").toString();
		Intent i = new Intent(activity, InfoDetail.class);
		i.putExtra("xid", xid);
		activity.startActivity(i);
		
	}

}
