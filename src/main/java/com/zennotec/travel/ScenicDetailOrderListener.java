package com.zennotec.travel;

import android.view.View;

class ScenicDetailOrderListener implements View.OnClickListener {
    final ScenicDetail host;

    ScenicDetailOrderListener(ScenicDetail host) {
        this.host = host;
    } //引用了 ScenicDetail.this.app.shareText(ScenicDetail.this, name, introduction)

    @Override
    public void onClick(View v) {
        // Sharing here uses this screen's name and introduction. ScexDetail passes empty strings.
        host.app.shareText(host, host.name, host.introduction);
    }
}
