/*
 * Holds an order row's container layout, order-id text and status text views.
 */
package com.zennotec.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {
	LinearLayout container;
	TextView orderIdView;
	TextView statusView;
}
