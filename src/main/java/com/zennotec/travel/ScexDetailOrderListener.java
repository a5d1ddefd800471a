package com.zennotec.travel;

import android.view.View;

class ScexDetailOrderListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailOrderListener(ScexDetail host) {
        this.host = host;
    } //引用了 ScexDetail.this.helper.order(ScexDetail.this, "", "")

    @Override
    public void onClick(View v) {
        // Ordering from this screen always passes empty name and data.
        host.app.shareText(host, "", "");
    }
}
