package com.zennotec.travel;

import android.view.View;
import android.widget.ImageView;

/**
 * 收藏事件处理
 */
class ShopDetailStarListener implements View.OnClickListener {
	final ShopDetail detail;

	ShopDetailStarListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		// The view needs a non-null tag. Tag "1" marks a favourite, and the icon and tag change
		// only when toggleFavorite returns true.
		if (view.getTag().toString().equals("1")) {
			if (detail.app.toggleFavorite(detail, detail.category,
					detail.shopInfo, false)) {
				((ImageView) view).setImageResource(R.drawable.star2);
				view.setTag("");
			}
		} else {
			if (detail.app.toggleFavorite(detail, detail.category,
					detail.shopInfo, true)) {
				((ImageView) view).setImageResource(R.drawable.star);
				view.setTag("1");
			}
		}
	}
}
