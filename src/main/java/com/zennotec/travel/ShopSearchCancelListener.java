package com.zennotec.travel;

import android.content.DialogInterface;

// 取消 button: does nothing beyond letting the dialog close.
class ShopSearchCancelListener implements DialogInterface.OnClickListener {
    final ShopSearchClickListener host;

    ShopSearchCancelListener(ShopSearchClickListener host) {
        this.host = host;
    }

    /**
     * Dialog buttons dismiss the dialog on their own, so nothing else is needed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
