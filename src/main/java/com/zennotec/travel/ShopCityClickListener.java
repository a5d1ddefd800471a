package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

class ShopCityClickListener implements View.OnClickListener {
    final Shop host;

    ShopCityClickListener(Shop host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Offers MyApp's sort options. ShopCityPickCallback applies the choice through
        // host.host.
        FilterDialog fd = new FilterDialog(host, host.app,
                host.app.getSortByOptions(), new ShopCityPickCallback(this));
        fd.show();

    }

}
