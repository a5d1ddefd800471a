/*
 * Handles a tap on Shop's order control by opening a FilterDialog of sort choices. A new dialog
 * and callback are built on every tap.
 */
package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

class ShopOrderClickListener implements View.OnClickListener {
    /**
     * ShopOrderPickCallback reaches the Shop screen through this field to write the chosen order.
     */
    final Shop host;

    ShopOrderClickListener(Shop host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Offers MyApp's sort options. ShopOrderPickCallback applies the choice through
        // host.host.
        FilterDialog fd = new FilterDialog(host, host.app,
                host.app.getSortByOptions(), new ShopOrderPickCallback(this));
        fd.show();

    }

}
