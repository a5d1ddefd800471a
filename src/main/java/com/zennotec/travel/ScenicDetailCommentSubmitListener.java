/*
 * Submits the typed comment for ScenicDetail. Input that is empty or only spaces is ignored.
 * Otherwise a cancelable progress dialog is stored on the host and a ReplyThread runs on a new
 * thread, and ScenicDetailCommentHandler reports its result.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zennotec.image.PrefKeys;

class ScenicDetailCommentSubmitListener implements View.OnClickListener {
    final ScenicDetail host;

    ScenicDetailCommentSubmitListener(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String content = host.replyInput.getText().toString();
        // Because of trim, input like "   " counts as blank, so no dialog opens and no thread
        // starts.
        if (content.trim().equals(""))
            ;
        else {
            SharedPreferences prefs = host.getSharedPreferences(PrefKeys.PREF_FILE, Context.MODE_PRIVATE);
            String userId = prefs.getString(PrefKeys.KEY_USER_ID, "");
            String userName = prefs.getString(PrefKeys.KEY_USER_NAME, "");
            // The dialog is cancelable. ScenicDetailCommentHandler dismisses it when a result message
            // arrives.
            host.progressDialog = ProgressDialog.show(host, "", "正在发送评论数据", true, true);
            // host.new binds the inner ReplyThread to this ScenicDetail instance.
            Thread newThread = new Thread(host.new ReplyThread());
            newThread.start(); //开始发布,
        }
    }
}
