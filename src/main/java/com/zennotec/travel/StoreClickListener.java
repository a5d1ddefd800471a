/*
 * Opens the Store screen from the More tab without passing any extras.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StoreClickListener implements OnClickListener {

	final  TabMore tabMore;
	
	StoreClickListener(TabMore tabMore){
		this.tabMore = tabMore;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i=new Intent(tabMore, Store.class);
		tabMore.startActivity(i);
	}

}
