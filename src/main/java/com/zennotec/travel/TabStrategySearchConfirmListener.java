/*
 * Positive-button handler of the Strategy search dialog. It stores the edit box text as
 * TabStrategy's search key and reloads the list with that key.
 */
package com.zennotec.travel;

import android.content.DialogInterface;
import android.widget.EditText;

class TabStrategySearchConfirmListener implements android.content.DialogInterface.OnClickListener{

	final TabStrategySearchListener searchListener;
	private final EditText et;

	TabStrategySearchConfirmListener(TabStrategySearchListener listener,
			EditText et) {
		this.searchListener = listener;
		this.et = et;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An empty box stores an empty key.
		searchListener.tabStrategy.key = et.getText().toString();
		searchListener.tabStrategy.refresh();
	
	}

}
