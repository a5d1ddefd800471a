/*
 * Click handler that ends the ScexDetail activity it was built with, by calling finish on it.
 */
package com.zennotec.travel;

import android.view.View;

class ScexDetailBackListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailBackListener(ScexDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.finish();
    }
}
