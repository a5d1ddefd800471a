/*
 * Opens ScenicDetail for a tapped list row. The row must be a HashMap with "cid" and "name"
 * entries, whose string forms go in as extras along with the whole map.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;

class HomeScenicItemClickListener implements AdapterView.OnItemClickListener {
	final HomeScenic homeScenic;

	HomeScenicItemClickListener(HomeScenic homeScenic) {
		this.homeScenic = homeScenic;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) adapter
				.getItem(position);
		// Both keys must be present, because get returns null for a missing key and toString on
		// null throws.
		String cid = map.get("cid").toString();
		String title = map.get("name").toString();
		Intent intent = new Intent(homeScenic, ScenicDetail.class);
		intent.putExtra("cid", cid);
		intent.putExtra("name", title);
		intent.putExtra("map", map);
		homeScenic.startActivity(intent);
	}
}
