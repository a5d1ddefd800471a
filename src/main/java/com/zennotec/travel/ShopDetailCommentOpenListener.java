/*
 * On click, swaps the ShopDetail comment bar from its collapsed layout to the input layout,
 * focuses the reply field and asks the input method to show the keyboard.
 */
package com.zennotec.travel;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShopDetailCommentOpenListener implements View.OnClickListener {
	final ShopDetail detail;

	ShopDetailCommentOpenListener(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		detail.commentsLayoutA.setVisibility(View.GONE);
		detail.commentsLayoutB.setVisibility(View.VISIBLE);
		// Focusable must be set before requestFocus, or the focus request fails and the keyboard
		// has no target.
		detail.replyInput.setFocusable(true);
		detail.replyInput.setFocusableInTouchMode(true);
		detail.replyInput.requestFocus();

		// 打开输入法
		InputMethodManager imm = (InputMethodManager) detail
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(detail.replyInput, 0);
	}
}
