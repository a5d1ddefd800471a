/*
 * Opens a search dialog whose text field starts with the current trip.key. Confirming hands that
 * field to TripSearchConfirmListener, which runs the search.
 */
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
        final EditText input=new EditText(trip);
        input.setText(trip.key);
        AlertDialog.Builder builder=new AlertDialog.Builder(trip);
        // Both buttons close the dialog, but only the positive one changes the query.
        builder.setTitle("搜索").setIcon(R.drawable.logo).setView(input)
		.setNegativeButton("取消", new TripSearchCancelListener(this))
		.setPositiveButton("确认", new TripSearchConfirmListener(this,input));
        builder.show();
	}
}
