package com.zennotec.travel;

import android.view.View;

/**
 * 分享
 */
class ShopDetailShareListener implements View.OnClickListener {
	final ShopDetail detail;

	ShopDetailShareListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		// Shares the shop's name and introduction through MyApp's share chooser.
		detail.app.shareText(detail, detail.shopName, detail.introduction);
	}
}
