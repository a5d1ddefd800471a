package com.zennotec.travel;

import android.view.View;

class ScenicDetailOrderListener implements View.OnClickListener {
    final ScenicDetail host;

    ScenicDetailOrderListener(ScenicDetail host) {
        this.host = host;
    } //引用了 ScenicDetail.this.helper.order(ScenicDetail.this, name, orderData)

    @Override
    public void onClick(View v) {
        // Ordering here uses this screen's name and orderData. ScexDetail passes empty strings.
        host.helper.order(host, host.name, host.orderData);
    }
}
