/*
 * Opens InfoDetail for a tapped Strategy list row. It passes the row's xid, the fixed integer type
 * 7 and the row map itself.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表项目点击事件侦听
 */
class StrategyItemClickListener implements AdapterView.OnItemClickListener {
	final Strategy strategy;

	StrategyItemClickListener(Strategy strategy) {
		this.strategy = strategy;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
		Map<String, Object> tmp = (Map<String, Object>) adapterView
				.getAdapter().getItem(index);
		String xid = tmp.get("xid").toString(); // xid
		Intent it = new Intent(strategy, InfoDetail.class);
		it.putExtra("xid", xid);
		it.putExtra("type", 7);
		// The cast assumes the adapter's items are HashMaps, which putExtra can carry as a
		// Serializable map.
		it.putExtra("map", (HashMap<String, Object>) tmp);
		strategy.startActivity(it);
	}
}
