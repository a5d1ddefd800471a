/*
 * Opens the WebPage screen from the More tab on a bundled raw HTML resource, with a fixed title
 * under the "title" extra.
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TravelAssistantClickListener implements OnClickListener {
	final  TabMore tabMore;
	TravelAssistantClickListener(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(tabMore, WebPage.class);
		i.putExtra("url", "file:///android_res/raw/xts.htm");
		i.putExtra("title", "\u65c5\u6e38\u5c0f\u8d34\u58eb");
		tabMore.startActivity(i);
	}

}
