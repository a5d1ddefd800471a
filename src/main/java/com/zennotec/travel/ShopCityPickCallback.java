package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

// Writes the selected city onto Shop's cityId/cityText, resets paging and reloads.
class ShopCityPickCallback implements FilterDialog.OnItemSelectedListener {
    final ShopCityClickListener host;

    ShopCityPickCallback(ShopCityClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(String name, String value) {
        // Paging and cityId are set before loadData, so the reload uses the new city.
        host.host.resetPaging();
        host.host.order = value;
        host.host.orderSpinner.setText(name);
        host.host.refresh();  //开始加载数据
    }
}
