package com.zennotec.travel;

import android.content.DialogInterface;
import android.widget.EditText;

// 确认 button: if the entered text is not blank, stores it as the Shop keyword and reloads.
class ShopSearchConfirmListener implements DialogInterface.OnClickListener {
    final ShopSearchClickListener host;
    private final EditText input;

    ShopSearchConfirmListener(ShopSearchClickListener host, EditText input) {
        this.host = host;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().trim().equals(""))
            ;
        else {
            // The text is stored untrimmed; trimming is used only for the blank check above.
            host.host.searchKey = input.getText().toString();
            host.host.refresh();
        }
    }
}
