/*
 * A list row's map flows straight into the detail screen's extras, with no copy or lookup.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

// Opens ScenicDetail for the tapped list item, passing its "cid"/"name" and the whole item map.
class ScenicItemClickListener implements AdapterView.OnItemClickListener {
    final Scenic host;

    ScenicItemClickListener(Scenic host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter item must be a HashMap<String,String> holding "cid" and "name". If either
        // key is missing, get returns null and toString throws.
        HashMap<String, String> item = (HashMap<String, String>) parent.getAdapter().getItem(position);
        String attractId = item.get("cid").toString();
        String name = item.get("name").toString();
        Intent intent = new Intent(host, ScenicDetail.class);
        intent.putExtra("cid", attractId);
        intent.putExtra("name", name);
        // The whole row map goes on, so the detail screen can read more keys than cid and name.
        intent.putExtra("map", item);
        host.startActivity(intent);
    }
}
