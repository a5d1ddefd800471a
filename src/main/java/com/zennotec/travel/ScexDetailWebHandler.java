package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

// Handles the page content load and the up/down vote results for ScexDetail.
class ScexDetailWebHandler extends Handler {
    final ScexDetail host;

    ScexDetailWebHandler(ScexDetail host) {
        this.host = host;
    }

    /**
     * Codes: 0 network error, 1 content ready, 2 vote done. The progress dialog is dismissed first
     * in every case.
     */
    public void handleMessage(Message msg) {
        if (host.progressDialog != null)
            host.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                Toast.makeText(host, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                host.loadingView.setVisibility(View.GONE);
                host.progressBar.setVisibility(View.GONE);
                // htmlTemplate must be filled before code 1 is sent. Base URL and history URL are
                // empty.
                host.webView.loadDataWithBaseURL("", host.htmlTemplate, "text/html", "utf-8", "");
                break;
            case 2:
                // msg.obj holds the vote kind: "0" runs down_num, anything else up_num. A null obj
                // throws.
                if (msg.obj.toString().equals("0"))
                    host.webView.loadUrl("javascript:down_num()");
                else
                    host.webView.loadUrl("javascript:up_num()");
                Toast.makeText(host, "操作成功", Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
