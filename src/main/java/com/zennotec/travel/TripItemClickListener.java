/*
 * Opens TripDetail for a tapped trip row. It passes the row's "xid" and "name" as strings and the
 * whole row map under "map".
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class TripItemClickListener implements AdapterView.OnItemClickListener {

	final Trip trip;
	
	TripItemClickListener(Trip trip) {
		this.trip=trip;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The item must be a HashMap, which is Serializable, so putExtra can carry it whole. Its
		// xid and name entries must be non-null.
		HashMap<String,Object> obj=(HashMap<String,Object>)((parent.getAdapter()).getItem(index));
		String xid=obj.get("xid").toString();
		String title=obj.get("name").toString();						
		Intent intent = new Intent();
		intent.setClass(trip, TripDetail.class);
		intent.putExtra("xid", xid);
		intent.putExtra("name", title);
		intent.putExtra("map", obj);
		trip.startActivity(intent);	
	}
}
