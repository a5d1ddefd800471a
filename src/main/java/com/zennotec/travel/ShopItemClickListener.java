/*
 * Opens ShopDetail for the tapped row of a Shop list. It passes the row's id and name, the whole
 * row map and the list's type.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 列表项点击事件侦听
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final Shop shop;

	ShopItemClickListener(Shop shop) {
		this.shop = shop;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(android.widget.AdapterView<?> parent, View view,
			int position, long rowId) {
		// Each adapter item must be a HashMap with non-null id and name entries, or the cast or
		// toString throws.
		HashMap<String, Object> tmp = (HashMap<String, Object>) parent
				.getAdapter().getItem(position);
		String id = tmp.get("id").toString(); // id
		String name = tmp.get("name").toString(); // 名称

		// 启动详细页面
		Intent it = new Intent(shop, ShopDetail.class);
		it.putExtra("id", id);
		it.putExtra("name", name);
		it.putExtra("map", tmp);
		it.putExtra("type", shop.type);
		shop.startActivity(it);
	}
}
