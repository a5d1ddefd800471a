package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

class ScenicOrderClickListener implements View.OnClickListener {
	final Scenic scenic;

	ScenicOrderClickListener(Scenic scenic) {
		this.scenic = scenic;
	}

	@Override
	public void onClick(View v) {
		// Opens a filter dialog over Scenic's filter data. The choice comes back through
		// ScenicOrderPickCallback.
		FilterDialog dialog = new FilterDialog(scenic, scenic.app, 
				scenic.app.getSortOptions(), 
				new ScenicOrderPickCallback(this));
		dialog.show();
	}
}
