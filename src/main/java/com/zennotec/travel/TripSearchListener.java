package com.zennotec.travel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class TripSearchListener implements View.OnClickListener {

	final Trip trip;
	
	TripSearchListener(Trip trip) {
		this.trip=trip;
	}
	
	@Override
	public void onClick(View v) {
        // Opens a dialog prefilled with the current keyword; only the confirm button changes the
        // search.
        final EditText t=new EditText(trip);
        t.setText(trip.key);
        AlertDialog.Builder a=new AlertDialog.Builder(trip);
        a.setTitle("搜索").setIcon(R.drawable.logo).setView(t)
		.setNegativeButton("取消", new TripSearchCancelListener(this))
		.setPositiveButton("确认", new TripSearchConfirmListener(this,t));
        a.show();
	}
}
