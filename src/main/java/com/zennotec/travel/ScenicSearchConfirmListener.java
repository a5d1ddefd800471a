/*
 * Applies the text from the search dialog. Empty or whitespace-only input is ignored. Otherwise
 * Scenic's query is reset, the keyword is replaced and the list is reloaded.
 */
package com.zennotec.travel;

import android.content.DialogInterface;
import android.widget.EditText;

class ScenicSearchConfirmListener implements DialogInterface.OnClickListener {
	final ScenicSearchListener searchListener;
	private final EditText editText;

	ScenicSearchConfirmListener(ScenicSearchListener searchListener, 
			EditText editText) {
		this.searchListener = searchListener;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!editText.getText().toString().trim().equals("")) {
			// The steps run in this order: resetQuery, then the keyword assignment, then reload.
			searchListener.scenic.resetQuery();
			// The keyword is stored untrimmed, so " park " keeps its spaces.
			searchListener.scenic.keyword = editText.getText().toString();
			searchListener.scenic.reload();
		}
	}
}
