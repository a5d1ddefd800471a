/*
 * Opens the WebPage screen from the More tab on a local HTML page bundled as a raw resource, with
 * a fixed title under "title".
 */
package com.zennotec.travel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CorrectionClickListener implements OnClickListener {

	final  TabMore tabMore;
	CorrectionClickListener(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent i = new Intent(tabMore, WebPage.class);
		i.putExtra("url", "file:///android_res/raw/jc.htm");
		i.putExtra("title", "\u7ea0\u9519");
		tabMore.startActivity(i);
		
	}

	
}
