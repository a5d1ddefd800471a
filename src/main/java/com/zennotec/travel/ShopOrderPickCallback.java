package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

// Writes the selected sort order onto Shop's order/orderSpinner, resets paging and reloads.
class ShopOrderPickCallback implements FilterDialog.OnItemSelectedListener {
    final ShopOrderClickListener host;

    ShopOrderPickCallback(ShopOrderClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(String name, String value) {
        // Paging and order are set before refresh, so the reload uses the new order.
        host.host.resetPaging();
        host.host.order = value;
        host.host.orderSpinner.setText(name);
        host.host.refresh();  //开始加载数据
    }
}
