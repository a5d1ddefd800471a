/*
 * Click handler that ends the Shop activity it was built with, by calling finish on it.
 */
package com.zennotec.travel;

import android.view.View;

class ShopBackListener implements View.OnClickListener {
    final Shop host;

    ShopBackListener(Shop host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.finish();
    }
}
