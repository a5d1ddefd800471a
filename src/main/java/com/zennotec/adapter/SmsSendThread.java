/*
 * Sends the ticket SMS request off the main thread: it joins the order id, phone and name,
 * encrypts and URL-encodes that string into the request, and fetches the response text. A response
 * containing success is reported with a toast posted to the main looper; any exception is only
 * printed, so a failed send shows nothing to the user.
 */
package com.zennotec.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.zennotec.image.Crypto;
import com.zennotec.image.HttpFetcher;

import java.net.URLEncoder;
import java.util.HashMap;

class SmsSendThread extends Thread {
		/**
		 * 短信下发线程
		 */
		SmsSendThread(final SendSmsClickListener sendSmsClickListener,
				final HashMap ticketData, final EditText edtPhone,
				final EditText edtName) {
			this.parent = sendSmsClickListener;
			this.ticketData = ticketData;
			this.phoneField = edtPhone;
			this.nameField = edtName;
		}

		private final HashMap ticketData;
		private final EditText phoneField;
		private final EditText nameField;

		public void run() {
			try {

				// The ticket data must hold an id, or toString throws and the catch block ends the
				// send.
				final String orderId = ticketData.get("id").toString();
				final String receiverPhone = phoneField.getText().toString()
						.trim(); // 接受短信的
				// 取票人
				final String receiverName = nameField.getText().toString()
						.trim(); // 接受短信的
				// Example before encryption: id 7, phone 555 and name A become "7|555|A".
				String url = "http://api.example/index.php?r=mobile/ViewTicketOrder/SmsSend&body="
						+ URLEncoder.encode(Crypto.encrypt(orderId + "|"
								+ receiverPhone + "|" + receiverName));
				String json = HttpFetcher.fetchText(url, "", "");
				if (json.contains("success")) {
					// Toast 需在主线程显示
					final Context context = parent.parent.owner.context;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(context, "成功下发短信,请稍后查阅",
									Toast.LENGTH_LONG).show();
						}
					});

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final SendSmsClickListener parent;
	}
