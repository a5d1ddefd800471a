/*
 * Shows an error sent to Shop. It reads the text under "errorinfo" from the message bundle,
 * dismisses any progress dialog on the host, then shows the text as a short toast.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ShopErrorHandler extends Handler {

    final Shop host;

    ShopErrorHandler(Shop host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        // 隐藏加载的进度条
        String message = msg.getData().getString("errorinfo");
        if (host.progressDialog != null)
            host.progressDialog.dismiss();
        Toast.makeText(host, message, Toast.LENGTH_SHORT).show();

    }
}
