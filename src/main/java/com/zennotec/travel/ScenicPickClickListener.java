package com.zennotec.travel;

import android.view.View;

import com.zennotec.widget.FilterDialog;

// Opens the class filter dialog for Scenic.
class ScenicPickClickListener implements View.OnClickListener {
    final Scenic host;

    ScenicPickClickListener(Scenic host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The dialog lists the app's class options. ScenicPickCallback receives the pick and writes
        // it onto Scenic.
        FilterDialog fd = new FilterDialog(host, host.app, host.app.getCategoryOptions(), new ScenicPickCallback(this));
        fd.show();
    }
}
