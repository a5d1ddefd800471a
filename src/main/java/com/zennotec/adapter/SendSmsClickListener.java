/*
 * Handles the ticket SMS dialog's confirm button: when the phone field is not blank it shows a
 * progress toast and starts an SmsSendThread carrying the ticket data and both fields, otherwise
 * it shows a toast asking for name and phone. Toasts use the order adapter's context, reached
 * through parent.
 */
package com.zennotec.adapter;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

class SendSmsClickListener implements android.content.DialogInterface.OnClickListener {
		/**
		 * 短信下发情况 电话参数 姓名
		 */
		SendSmsClickListener(final TicketSmsClickListener ticketSmsClickListener,
				final EditText edtPhone, final HashMap ticketData,
				final EditText edtName) {
			this.parent = ticketSmsClickListener;
			this.phoneField = edtPhone;
			this.ticketData = ticketData;
			this.nameField = edtName;
		}

		private final HashMap ticketData;
		private final EditText phoneField;
		private final EditText nameField;

		public void onClick(DialogInterface dialog, int which) {
			// Only the phone is checked, after trimming, so a blank name still starts the send.
			if (!phoneField.getText().toString().trim().equals("")) {
				Toast.makeText(parent.owner.context, "正在下发短信,请稍后查阅",
						Toast.LENGTH_LONG).show();
				new SmsSendThread(this, ticketData, phoneField, nameField)
						.start();
			} else {
				Toast.makeText(parent.owner.context, "请输入取票人姓名和电话",
						Toast.LENGTH_SHORT).show();

			}

		}

		final TicketSmsClickListener parent;
	}
