/*
 * Opens the ticket SMS dialog when its view is clicked. The form is prefilled with the name and
 * phone saved in shared preferences and offers a cancel button backed by CancelClickListener and a
 * confirm button backed by SendSmsClickListener. The confirm listener receives this listener, both
 * fields and the ticket data, so the actual send runs later from the values typed at that moment.
 */
package com.zennotec.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.zennotec.image.PrefKeys;
import com.zennotec.travel.R;

import java.util.HashMap;

class TicketSmsClickListener implements View.OnClickListener {
		
		
		TicketSmsClickListener(final OrderListAdapter orderListAdapter,
				final HashMap ticketData) {
			this.owner = orderListAdapter;
			this.ticketData = ticketData;
		}

		private final HashMap ticketData;

		public void onClick(View v) {
			SharedPreferences settings = owner.context.getSharedPreferences(
					PrefKeys.PREFS_FILE, Context.MODE_PRIVATE);

			// The "" defaults leave both fields blank when nothing has been saved yet.
			String phone = settings.getString(PrefKeys.PHONE_KEY, "");
			String name = settings.getString(PrefKeys.NAME_KEY, "");
			LayoutInflater inflater = LayoutInflater.from(owner.context);

			// Inflated with a null parent because the dialog, not a view group, hosts the form.
			View orderFormView = inflater.inflate(R.layout.ticketmsg,
					null);
			final EditText edtName = (EditText) orderFormView
					.findViewById(R.id.edtName);
			final EditText edtPhone = (EditText) orderFormView
					.findViewById(R.id.edtPhone);
			edtName.setText(name);
			edtPhone.setText(phone);
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
			builder.setView(orderFormView);
			// 设置对话框的图标、标题和按钮等

			builder.setTitle("获取短信").setIcon(R.drawable.logo)
					.setNegativeButton("取消", new CancelClickListener(this));
			// Confirm uses the neutral slot, and AlertDialog closes the dialog after either
			// button's handler runs.
			builder.setNeutralButton("确认", new SendSmsClickListener(this,
					edtPhone, ticketData, edtName));
			// 生成一个AlertDialog对象并显示出来
			// 只有调用show()方法后对话框才能显示。
			builder.show();

		}

		final OrderListAdapter owner;
		
	}
