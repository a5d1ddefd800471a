package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

// Writes the selected city onto Scenic's cityId/cityView, resets paging and reloads.
class ScenicPickCallback implements FilterDialog.OnItemSelectedListener {
    final ScenicPickClickListener host;

    ScenicPickCallback(ScenicPickClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(String name, String value) {
        // host.host is the Scenic activity. Paging and cityId are set before loadData, so the
        // reload uses them.
        host.host.resetPage();
        host.host.cityId = value;
        host.host.cityView.setText(name);
        host.host.loadData();  //开始加载数据
    }
}
