package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views so findViewById runs only when a row is inflated.
 */
class HotelItemHolder {
	ImageView image;		// 图片
	ImageView stars;
	TextView title;				// 标题
	TextView originalPrice;	// 原价
	TextView currentPrice;	// 现价
	TextView distance;			// 距离
	TextView ratings;			// 评级
}
