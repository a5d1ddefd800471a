/*
 * Negative-button handler of the Strategy search dialog. It does nothing, so cancelling leaves the
 * search key unchanged.
 */
package com.zennotec.travel;

import android.content.DialogInterface;

class TabStrategySearchCancelListener implements android.content.DialogInterface.OnClickListener{

	final TabStrategySearchListener searchListener;
	
	TabStrategySearchCancelListener(TabStrategySearchListener listener){
		searchListener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
