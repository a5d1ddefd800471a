package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the ticket list (Ticket) from the home tab's ticket booking picture; no extras are passed.
 */
class HomeTicketClickListener implements OnClickListener {

	final TabHome tabHome;
	
	HomeTicketClickListener(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(tabHome, Ticket.class);
		tabHome.startActivity(i);
	}

}
