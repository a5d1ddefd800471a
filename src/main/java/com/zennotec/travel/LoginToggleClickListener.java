/*
 * Toggles the More tab's login state from one button. If the button's tag marks a logged-in user,
 * it clears the saved login entries, resets the button, name and avatar, and signs out of the
 * social service. Otherwise it opens Login for a result with request code 1, which TabMore
 * handles.
 */
package com.zennotec.travel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.zennotec.image.PrefKeys;
import com.umeng.socialize.bean.SHARE_MEDIA;

class LoginToggleClickListener implements OnClickListener {
	final TabMore tabMore;
	LoginToggleClickListener(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onClick(View v) {

		// tag "1" marks a logged-in user: log out, otherwise open the login screen
		if (tabMore.loginButton.getTag() != null && tabMore.loginButton.getTag().toString()=="1") {
			
			// Only the login entries go: the weather city and the buyer's contact stay in the file.
			SharedPreferences preferences;
			preferences = tabMore.getSharedPreferences(PrefKeys.PREFS_NAME,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The five removals are batched on one editor and written together by commit, which
			// writes synchronously.
			editor.remove(PrefKeys.loginUsernameKey).remove(PrefKeys.loginUserIdKey).remove(PrefKeys.loginImageKey)
					.remove(PrefKeys.loginTypeKey).remove(PrefKeys.loginIdKey);
			editor.commit();
			
			tabMore.loginButton.setText("\u767b\u5f55");
			// An empty tag sends the next click to the login branch.
			tabMore.loginButton.setTag("");
			tabMore.userText.setText("");
			tabMore.avatarImage.setImageResource(R.drawable.p);
			
			tabMore.socialService.deleteOauth(tabMore,SHARE_MEDIA.SINA, new LogoutSinaListener(this));
			tabMore.socialService.loginout(tabMore,new LogoutListener(this));
			
			
		} else {

			Intent i = new Intent(tabMore, Login.class);
			tabMore.startActivityForResult(i, 1);

		}

	}

}
