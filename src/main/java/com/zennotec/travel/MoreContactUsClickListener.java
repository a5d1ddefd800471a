/*
 * Opens the WebPage screen from the More tab on the bundled contact page, with the same extras as
 * MoreContactClickListener.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MoreContactUsClickListener implements OnClickListener {
	final TabMore tabMore;
	MoreContactUsClickListener(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(tabMore, WebPage.class);
		
		i.putExtra("url", "file:///android_res/raw/lxwm.htm");
		i.putExtra("title", "\u8054\u7cfb\u6211\u4eec");
		tabMore.startActivity(i);
	}

}
