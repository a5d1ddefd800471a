package com.zennotec.travel;

import android.view.View;

class ScexDetailOrderListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailOrderListener(ScexDetail host) {
        this.host = host;
    } //引用了 ScexDetail.this.app.shareText(ScexDetail.this, "", "")

    @Override
    public void onClick(View v) {
        // Sharing from this screen always passes an empty title and text.
        host.app.shareText(host, "", "");
    }
}
