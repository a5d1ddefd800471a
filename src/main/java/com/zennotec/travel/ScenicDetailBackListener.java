/*
 * Click handler that ends the ScenicDetail activity it was built with, by calling finish on it.
 */
package com.zennotec.travel;

import android.view.View;

class ScenicDetailBackListener implements View.OnClickListener {
    final ScenicDetail host;

    ScenicDetailBackListener(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
