package com.zennotec.travel;

import android.view.View;

class ScexDetailOrderListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailOrderListener(ScexDetail host) {
        this.host = host;
    } //引用了 ScexDetail.this.app.shareText(ScexDetail.this, title, introduction)

    @Override
    public void onClick(View v) {
        host.app.shareText(host, host.title, host.introduction);
    }
}
