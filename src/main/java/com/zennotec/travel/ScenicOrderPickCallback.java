package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

// Order selection for Scenic: stores the chosen order, resets paging and reloads.
class ScenicOrderPickCallback implements FilterDialog.OnItemSelectedListener {
    final ScenicOrderClickListener host;

    ScenicOrderPickCallback(ScenicOrderClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(String name, String value) {
        // Paging and the order are updated before reload runs, so the reload uses the new
        // filter.
        host.scenic.resetQuery();
        host.scenic.order = value;
        host.scenic.orderView.setText(name);
        host.scenic.reload();
    }
}
