package com.zennotec.travel;

import android.view.View;

class ActiveBackListener implements View.OnClickListener {
    final Active host;

    ActiveBackListener(Active host) {
        this.host = host;
    } //引用了 Active.this.finish()

    @Override
    public void onClick(View v) {
        // Closes this screen and returns to whatever started it.
        host.finish();
    }
}
