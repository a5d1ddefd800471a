/*
 * Handles error messages for the Comments screen on the handler's thread. It closes any open
 * progress dialog, then shows the message's error text as a short toast.
 */
package com.zennotec.travel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CommentsErrorHandler extends Handler {
	
	final Comments comments;
	
	CommentsErrorHandler(Comments commentsActivity){
		comments = commentsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// The sender has to put the text in the message bundle under "errorinfo".
		String errorinfo = bundle.getString("errorinfo");
		if (null != comments.progressDialog) {
			comments.progressDialog.dismiss();
		}
		Toast.makeText(comments, errorinfo, Toast.LENGTH_SHORT).show();
	}

}
