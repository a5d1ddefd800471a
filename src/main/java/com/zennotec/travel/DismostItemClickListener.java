/*
 * Opens InfoDetail for a tapped Dismost row and passes that row's "xid" as a string extra.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DismostItemClickListener implements AdapterView.OnItemClickListener {

	final Dismost dismost;
	
	DismostItemClickListener(Dismost dismost) {
		this.dismost=dismost;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The adapter's item at this position must be a Map with a non-null "xid" entry, or the
		// toString call below throws.
		Map<String,Object> item=(Map<String,Object>)((parent.getAdapter()).getItem(index));
		String xid=item.get("xid").toString();
		Intent intent = new Intent();
   		intent.setClass(dismost, InfoDetail.class);
   		intent.putExtra("xid", xid);
   		dismost.startActivity(intent);	
	}
}
