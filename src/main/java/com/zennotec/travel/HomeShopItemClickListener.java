/*
 * Opens ShopDetail for a tapped list row. The row must be a HashMap with "id" and "name" entries.
 * Their string forms, the whole map and HomeShop's type go in as extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;

class HomeShopItemClickListener implements AdapterView.OnItemClickListener {
	final HomeShop homeShop;

	HomeShopItemClickListener(HomeShop homeShop) {
		this.homeShop = homeShop;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter adapter = parent.getAdapter();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) adapter
				.getItem(position);
		// Both keys must exist, because a missing key gives null and toString on null throws.
		String shopId = map.get("id").toString();
		String title = map.get("name").toString();
		Intent intent = new Intent(homeShop, ShopDetail.class);
		intent.putExtra("id", shopId);
		intent.putExtra("name", title);
		intent.putExtra("map", map);
		intent.putExtra("type", homeShop.type);
		homeShop.startActivity(intent);
	}
}
