// Stand-in for the Umeng social sign-in and share SDK (com.umeng.socialize, controller API), which
// cannot be had here.
// Every platform signs in at once as one fixed user of its own; the answers come, as the SDK's do,
// on the main looper after the call has returned.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SocializeEntity entity = new SocializeEntity();

	UMSocialService() {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		// This stub never calls onCancel. With the SDK it comes when the user leaves the
		// platform's authorization page without signing in.
		handler.post(new Runnable() {
			public void run() {
				if (platform == null) {
					listener.onError(new SocializeException("no platform"), platform);
					return;
				}
				Bundle value = new Bundle();
				value.putString("uid", uid(platform));
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		handler.post(new Runnable() {
			public void run() {
				if (platform == null) {
					listener.onComplete(400, null);
					return;
				}
				String uid = uid(platform);
				Map<String, Object> info = new HashMap<String, Object>();
				info.put("uid", uid);
				info.put("screen_name", (platform == SHARE_MEDIA.SINA ? "微博用户" : "QQ用户") + uid.substring(uid.indexOf('_') + 1));
				info.put("profile_image_url", "http://img.cityguide.example/pic/avatar_" + uid + ".png");
				listener.onComplete(200, info);
			}
		});
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		done(listener);
	}

	public void loginout(Context context, SocializeListeners.SocializeClientListener listener) {
		done(listener);
	}

	private void done(final SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		handler.post(new Runnable() {
			public void run() {
				listener.onComplete(200, entity);
			}
		});
	}

	private static String uid(SHARE_MEDIA platform) {
		return platform == SHARE_MEDIA.SINA ? "sina_10001" : "qq_20001";
	}
}
