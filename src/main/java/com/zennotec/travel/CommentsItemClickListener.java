/*
 * Receives item clicks from the Comments list, but onItemClick takes no action, so tapping a row
 * leaves the screen unchanged.
 */
package com.zennotec.travel;

import android.view.View;
import android.widget.AdapterView;

class CommentsItemClickListener implements AdapterView.OnItemClickListener {

	final Comments comments;
	
	CommentsItemClickListener(Comments comments) {
		this.comments=comments;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
}
