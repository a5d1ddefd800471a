package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views so findViewById runs only when a row is inflated.
 */
class ShopItemHolder {
	ImageView image;		// 图片
	ImageView stars;
	TextView title;				// 标题
	TextView tags;	// 特色
	TextView price;				// 人均
	TextView distance;			// 距离
}
