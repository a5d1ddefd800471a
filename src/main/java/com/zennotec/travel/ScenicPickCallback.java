package com.zennotec.travel;

import com.zennotec.widget.FilterDialog;

// Writes the selected class onto Scenic's classId/classView, resets paging and reloads.
class ScenicPickCallback implements FilterDialog.OnItemSelectedListener {
    final ScenicPickClickListener host;

    ScenicPickCallback(ScenicPickClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(String name, String value) {
        // host.host is the Scenic activity. Paging and classId are set before reload, so the
        // reload uses them.
        host.host.resetQuery();
        host.host.classId = value;
        host.host.classView.setText(name);
        host.host.reload();  //开始加载数据
    }
}
