/*
 * Shows the user screen by binding the application object, dropping the window title and inflating
 * the user layout; requestWindowFeature runs before setContentView, as Android requires for window
 * features.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

public class User extends Activity {
	
	private final int timeoutMs = 3000;

	private MyApp app;
	private ProgressDialog progressDialog = null;
	public String appId  = "YOUR_APP_ID";
	private String scopes = "get_user_info,get_user_profile,add_share,add_topic,list_album,upload_pic,add_album";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MyApp) getApplication();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 无标题
        setContentView(R.layout.user);
	}
	

}
