/*
 * Caches a days row's image, name and day-count views for reuse.
 */
package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DaysViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView daysView;
}
