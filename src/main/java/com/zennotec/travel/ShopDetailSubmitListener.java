/*
 * Starts posting the typed comment from ShopDetail. Blank or whitespace-only input does nothing;
 * otherwise a cancellable progress dialog opens and a new thread runs ShopDetail's
 * PostCommentTask.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zennotec.image.PrefKeys;

class ShopDetailSubmitListener implements View.OnClickListener {
	final ShopDetail detail;

	ShopDetailSubmitListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		if (!detail.replyInput.getText().toString().trim().equals("")) {
			// 显示等待窗口
			SharedPreferences sp = detail.getSharedPreferences(
					PrefKeys.prefName, Context.MODE_PRIVATE);
			String userid = sp.getString(PrefKeys.userIdKey, "");
			String authcode = sp.getString(PrefKeys.tokenKey, "");
			// The dialog is stored on detail because the ShopDetail handlers dismiss
			// detail.progressDialog when a result arrives.
			detail.progressDialog = ProgressDialog.show(detail, "", "正在发送评论数据",
					true, true);
			(new Thread(detail.new PostCommentTask())).start();
		}
	}
}
