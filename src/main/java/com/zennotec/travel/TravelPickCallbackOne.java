package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

// Type filter selection for Scenic: stores the chosen type, resets paging and reloads.
class TravelPickCallbackOne implements FilterDialog.OnItemSelectedListener {
    final ScenicFilterListener host;

    TravelPickCallbackOne(ScenicFilterListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(String name, String value) {
        // Paging and the type id are updated before loadData runs, so the reload uses the new
        // filter.
        host.scenic.resetPage();
        host.scenic.typeId = value;
        host.scenic.typeView.setText(name);
        host.scenic.loadData();
    }
}
