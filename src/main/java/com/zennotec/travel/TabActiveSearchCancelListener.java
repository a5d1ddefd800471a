/*
 * Negative button of TabActive's search dialog. It changes no state, so the keyword and the list
 * stay as they were.
 */
package com.zennotec.travel;

import android.content.DialogInterface;

class TabActiveSearchCancelListener implements DialogInterface.OnClickListener {
	/**
	 * Kept only as a back reference; onClick never reads it.
	 */
	final TabActiveSearchListener searchListener;

	TabActiveSearchCancelListener(TabActiveSearchListener searchListener) {
		this.searchListener = searchListener;
	}

	/**
	 * Does nothing; AlertDialog buttons dismiss the dialog themselves.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
