/*
 * Callback for the social service's logout. Both onStart and onComplete are empty, so the returned
 * status is not used.
 */
package com.zennotec.travel;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LogoutListener implements SocializeListeners.SocializeClientListener {
	final LoginToggleClickListener clickListener;
	
	LogoutListener(LoginToggleClickListener listener){
		clickListener = listener;
	}
	
	@Override
	public void onComplete(int status, SocializeEntity entity) {
		
	}

	@Override
	public void onStart() {
		
	}

}
