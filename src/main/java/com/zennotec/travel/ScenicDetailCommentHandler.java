/*
 * Shows ScenicDetail the result of a comment post. Each message first dismisses any progress
 * dialog on the host, and then msg.what picks the outcome. Code 0 reports failure. Code 1 swaps
 * the comment bars back and empties the input. Code 3 reports an error.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ScenicDetailCommentHandler extends Handler {
    final ScenicDetail host;

    ScenicDetailCommentHandler(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.progressDialog != null)
            host.progressDialog.dismiss();
        switch (msg.what) {
            case 0:
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                    Toast.makeText(host, "发布失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // This undoes ScenicDetailCommentOpenListener's swap, so the collapsed bar shows
                // again and the input bar hides.
                host.commentLayoutA.setVisibility(View.VISIBLE);
                host.commentLayoutB.setVisibility(View.GONE);
                // The input is cleared only on success, so after a failure the typed text stays
                // for another try.
                host.replyInput.setText("");
                Toast.makeText(host, "发布成功", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(host, "发布异常", Toast.LENGTH_SHORT).show();
                break;

        }
    }

}
