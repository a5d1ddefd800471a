package com.zennotec.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar, user and content views, found once when the row is inflated.
 */
class CommentViewHolder {
	ImageView imageView;
	TextView userView;
	TextView contentView;
}
