/*
 * Positive button of TabActive's search dialog: copies the dialog's text into TabActive.keyword
 * and asks the tab to reload with it.
 */
package com.zennotec.travel;

import android.content.DialogInterface;
import android.widget.EditText;

class TabActiveSearchConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * The EditText that the dialog shows. It is read only when the button is pressed, so the final
	 * typed text is used.
	 */
	private final EditText input;
	final TabActiveSearchListener searchListener;

	TabActiveSearchConfirmListener(TabActiveSearchListener searchListener,
			EditText input) {
		this.searchListener = searchListener;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any text, including empty text, replaces the keyword before the refresh.
		searchListener.tabActive.keyword = input.getText().toString();
		searchListener.tabActive.refresh();
	}
}
