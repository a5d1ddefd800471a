/*
 * Opens a search dialog prefilled with the current TabActive keyword. The confirm listener
 * receives this listener and the same EditText the user edits, while the cancel listener receives
 * only this listener.
 */
package com.zennotec.travel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * 搜索事件处理
 */
class TabActiveSearchListener implements View.OnClickListener {
	final TabActive tabActive;

	TabActiveSearchListener(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void onClick(View view) {
		final EditText input = new EditText(tabActive);
		input.setText(tabActive.keyword);
		AlertDialog.Builder builder = new AlertDialog.Builder(tabActive);
		builder.setTitle("搜索").setIcon(R.drawable.logo).setView(input)
				.setNegativeButton("取消", new TabActiveSearchCancelListener(this))
				.setPositiveButton("确认", new TabActiveSearchConfirmListener(this, input));
		builder.show();
	}
}
