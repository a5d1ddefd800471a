/*
 * Caches one strategy row's image, title and detail views for reuse.
 */
package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StrategyItemHolder {
	ImageView image;		// 图片
	TextView title;				// 标题
	TextView detail;	// 详细
}
