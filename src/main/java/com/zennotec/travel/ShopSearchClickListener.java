/*
 * Opens a search dialog for Shop. Its text field starts with the current searchKey. 取消 does
 * nothing more than close the dialog, while 确认 goes to ShopSearchConfirmListener, which reads the
 * field and reloads Shop.
 */
package com.zennotec.travel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class ShopSearchClickListener implements View.OnClickListener {
    final Shop host;

    ShopSearchClickListener(Shop host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The field is final so that it can be handed to the confirm listener, which reads it once
        // the button is pressed.
        final EditText keywordEdit = new EditText(host);
        keywordEdit.setText(host.searchKey);
        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        // Both button handlers get this listener, so the confirm handler reaches Shop through host.host.
        builder.setTitle("搜索").setIcon(
                R.drawable.logo).setView(keywordEdit).setNegativeButton("取消",
                new ShopSearchCancelListener(this))
                .setPositiveButton("确认",
                        new ShopSearchConfirmListener(this, keywordEdit));
        builder.show();

    }

}
