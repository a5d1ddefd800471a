/*
 * Handles the ticket SMS dialog's cancel button with an empty onClick, so pressing it only closes
 * the dialog.
 */
package com.zennotec.adapter;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
		CancelClickListener(TicketSmsClickListener ticketSmsClickListener) {
			this.parent = ticketSmsClickListener;
		}

		public void onClick(DialogInterface dialog, int which) {
		}

		final TicketSmsClickListener parent;
	}
