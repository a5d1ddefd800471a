/*
 * Callback for removing the SINA authorization during logout. Both of its methods are empty, so
 * the returned status is ignored.
 */
package com.zennotec.travel;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class LogoutSinaListener implements SocializeListeners.SocializeClientListener {
	final LoginToggleClickListener clickListener;
	
	LogoutSinaListener(LoginToggleClickListener listener){
		clickListener = listener;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		
	}

}
