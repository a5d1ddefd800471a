package com.zennotec.travel;

import android.view.View;

class ScenicDetailShareListener implements View.OnClickListener {
    final ScenicDetail host;

    ScenicDetailShareListener(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Sharing here uses this screen's name and introduction.
        host.app.shareText(host, host.name, host.introduction);
    }
}
