/*
 * Clicking the attached view opens a FilterDialog of Shop's type categories. The choice is handled
 * later by ShopTypePickCallback, and the dialog does not wait for it.
 */
package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

class ShopTypeClickListener implements View.OnClickListener {
    final Shop host;

    ShopTypeClickListener(Shop host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Types come from Shop.categories. ShopTypePickCallback receives the pick.
        FilterDialog fd = new FilterDialog(host, host.app,
                host.categories, new ShopTypePickCallback(this));
        fd.show();

    }

}
