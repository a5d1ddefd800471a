/*
 * Caches an item row's image, title and detail views for reuse.
 */
package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView detailView;
}
