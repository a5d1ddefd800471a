/*
 * Opens an input dialog prefilled with Scenic's current keyword. Confirm applies the typed text
 * through ScenicSearchConfirmListener, and Cancel changes nothing.
 */
package com.zennotec.travel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class ScenicSearchListener implements View.OnClickListener {
	final Scenic scenic;

	ScenicSearchListener(Scenic scenic) {
		this.scenic = scenic;
	}

	@Override
	public void onClick(View v) {
		// The same EditText goes to both the dialog and the confirm listener, so the listener
		// reads what the user typed.
		final EditText editText = new EditText(scenic);
		editText.setText(scenic.keyword);
		AlertDialog.Builder builder = new AlertDialog.Builder(scenic);
		builder.setTitle("搜索").setIcon(R.drawable.logo).setView(editText)
				.setNegativeButton("取消", new ScenicSearchCancelListener(this))
				.setPositiveButton("确认", new ScenicSearchConfirmListener(this, 
						editText));
		builder.show();
	}
}
