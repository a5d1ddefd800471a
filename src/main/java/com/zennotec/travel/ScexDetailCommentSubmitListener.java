/*
 * Submits the typed comment for ScexDetail. Input that is empty or only spaces is ignored.
 * Otherwise a cancelable progress dialog is stored on the host and a CommentSubmitter runs on a
 * new thread, and ScexDetailCommentHandler reports its result.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zennotec.image.PrefKeys;

class ScexDetailCommentSubmitListener implements View.OnClickListener {
    final ScexDetail host;

    ScexDetailCommentSubmitListener(ScexDetail host) {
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
            // The dialog is cancelable. ScexDetailCommentHandler dismisses it when a result message
            // arrives.
            host.progressDialog = ProgressDialog.show(host, "", "正在发送评论数据", true, true);
            // host.new binds the inner CommentSubmitter to this ScexDetail instance.
            Thread newThread = new Thread(host.new CommentSubmitter());
            newThread.start(); //开始发布,
        }
    }
}
