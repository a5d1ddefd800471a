/*
 * Opens the TicketOrder screen from the More tab only when a user is stored in preferences. With
 * no value under the user key, it shows a short toast instead.
 */
package com.zennotec.travel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.zennotec.image.PrefKeys;

class TicketOrderClickListener implements OnClickListener {

	final  TabMore tabMore;
	
	TicketOrderClickListener(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onClick(View v) {

		SharedPreferences sharedPreferenEdit;
		sharedPreferenEdit = tabMore.getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		// A missing entry reads as the "" default, so an absent user and an empty one are treated
		// the same way.
		if (sharedPreferenEdit.getString(PrefKeys.KEY_USER, "").equals("")) {
			Toast.makeText(tabMore, "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55,\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT)
					.show();
		}else{
			Intent i = new Intent(tabMore, TicketOrder.class);
			tabMore.startActivity(i);
		}
		
	}

}
