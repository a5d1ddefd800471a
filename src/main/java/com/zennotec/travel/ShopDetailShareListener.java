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
		// Shares the detail's title and link through the social helper.
		detail.app.shareText(detail, detail.shopName, detail.introduction);
	}
}
