/*
 * Closes the Comments screen by finishing that activity when the attached view is clicked.
 */
package com.zennotec.travel;

import android.view.View;

class CommentsCloseListener implements View.OnClickListener {

	final Comments comments;
	
	CommentsCloseListener(Comments comments) {
		this.comments=comments;
	}
	
	@Override
	public void onClick(View arg0) {
		comments.finish();
	}
	
}
