package com.zennotec.travel;

import android.view.View;
import android.widget.ImageView;

class TripDetailFavoriteListener implements View.OnClickListener {

	final TripDetail detail;
	
	TripDetailFavoriteListener(TripDetail detail) {
		this.detail=detail;
	}
	
	@Override
	public void onClick(View v) {
		// A tag of "1" marks a favorite; the icon and tag change only when toggleFavorite returns
		// true.
		if (v.getTag().toString().equals("1")) {
			if (detail.app.toggleFavorite(detail, 2, detail.tripItem, false)) {
				((ImageView)v).setImageResource(R.drawable.star2);
				v.setTag("");
			}
		}
		else {
			if (detail.app.toggleFavorite(detail, 2, detail.tripItem, true)) {
				((ImageView)v).setImageResource(R.drawable.star);
				v.setTag("1");
			}
		}		
	}	
}
