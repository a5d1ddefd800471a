package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views so findViewById runs only when a row is inflated.
 */
class SpotItemHolder {
	ImageView image;		// 图片
	ImageView stars;	// 评分
	ImageView sound;	// 语音
	TextView title;				// 标题
	TextView characteristic;	// 副标题， 特色
	TextView ratings;			// 评级
	TextView distance;			// 距离
}
