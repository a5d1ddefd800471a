package com.zennotec.travel;

import android.view.View;

class InfoDetailShareListener implements View.OnClickListener {
	final InfoDetail infoDetail;

	InfoDetailShareListener(InfoDetail infoDetail) {
		this.infoDetail = infoDetail;
	}

	@Override
	public void onClick(View v) {
		// The shared text is the title followed by a mobile web link built from xid.
		infoDetail.app.shareText(infoDetail, infoDetail.title, infoDetail.title
				+ " http://m.citytrip.example/index.php?r=info/Wapview&id="
				+ infoDetail.xid);
	}
}
