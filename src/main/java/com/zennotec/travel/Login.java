/*
 * Signs the user in through a social account and then obtains an app login id from the server.
 * onCreate creates the social service, and the button listeners are bound to this activity.
 * authorize starts OAuth for the current shareMedia and reports to LoginAuthListener. fetchLoginId
 * shows a progress dialog and runs LoginTask on a new thread. LoginTask sends
 * "uid|screen_name|loginType" to the server in encrypted form and saves the profile to shared
 * preferences when it gets a non-empty userid. It posts code 1, 2 or 0 to the handler.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import com.zennotec.image.Crypto;
import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 */
public class Login extends Activity {

	/**
	 * 全局
	 */
	private MyApp app;
	
	/**
	 * Created by fetchLoginId as an indeterminate dialog that the user can cancel; it is not
	 * dismissed anywhere in this class.
	 */
	ProgressDialog progressDialog = null;
	
	private TextView titleView = null;
	private ImageView backButton = null;
	private ImageView qqButton = null;
	private ImageView sinaButton = null;
	
	/**
	 * 第三方服务
	 */
	UMSocialService socialService = null;
	
	/**
	 * Must be set before authorize is called, since it is passed straight to doOauthVerify.
	 */
	SHARE_MEDIA shareMedia = null;
	
	/**
	 * 登录方式
	 */
	String loginType = "1";

	/**
	 * Handler
	 */
	Handler handler = new LoginHandler(this);

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.login);
		
		app = (MyApp)this.getApplicationContext();
		
        initViews();
        bindListeners();
		
		try {
			// If creation throws, the message is shown as a toast and socialService stays null, so
			// a later authorize call would fail.
			socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		
		
	}
	
	/**
	 * Initialize views
	 */
	private void initViews() {
		titleView = (TextView)this.findViewById(R.id.tvTitle);
		backButton = (ImageView)this.findViewById(R.id.ivBack);
        qqButton = (ImageView)this.findViewById(R.id.ivQQ);
        sinaButton = (ImageView)this.findViewById(R.id.ivSina);
	}
	
	/**
	 * bind listeners
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new LoginBackListener(this));
        qqButton.setOnClickListener(new LoginQzoneListener(this));
        sinaButton.setOnClickListener(new LoginSinaListener(this));
	}
	
	/**
	 * SNS授权
	 */
	final void authorize() {
		// Needs a non-null socialService and shareMedia.
		socialService.doOauthVerify(this, shareMedia, new LoginAuthListener(this));
	}
	
	/**
	 * 获取登录ID
	 */
	final void fetchLoginId(Map<String, Object> userInfo, String loginType) {
		progressDialog = ProgressDialog.show(this, "", "正在获取登录ID", true, true);
		// The network request and the preference writes run on this thread, and the result goes
		// back through the handler.
		new Thread(new LoginTask(userInfo, loginType)).start();
	}
	
	/**
	 * Login task
	 */
	class LoginTask implements Runnable {
		
		private Map<String, Object> userInfo = null;
		/**
		 * The default "1" is always replaced by the constructor argument.
		 */
		private String loginType = "1";
		
		/**
		 * Constructor
		 */
		public LoginTask(Map<String, Object> userInfo, String loginType) {
			this.userInfo = userInfo;
			this.loginType = loginType;
		}
		
		@Override
		public void run() {
			Message msg = new Message();
			try {
				
				String url = "http://api.example/index.php?r=mobile/MemberUser/Post";
				// For uid 123, screen name "traveller" and type "1", the plaintext is
				// "123|traveller|1". It is encrypted, URL-encoded with the platform default
				// encoding and sent as the body query parameter.
				String body = url + "&body=" + URLEncoder.encode(Crypto.encrypt(
						userInfo.get("uid").toString() + "|" + userInfo.get("screen_name").toString() + "|" + loginType
						));
				String jsonString = HttpFetcher.fetchText(body, "", "");
				
				// A response that is not JSON, or one with no "userid" key, throws here and
				// becomes code 0.
				JSONObject jsonObject = new JSONObject( jsonString );
				if(!jsonObject.getString("userid").equals("")) {
					
					// userInfo must hold uid, screen_name and profile_image_url. A missing key
					// throws on toString, which also ends as code 0.
					SharedPreferences sharedPreferences = getSharedPreferences(PrefKeys.shareLoginTagKey, MODE_PRIVATE);
					
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString(PrefKeys.loginUsernameKey, userInfo.get("screen_name").toString());
					editor.putString(PrefKeys.loginUserIdKey, userInfo.get("uid").toString());
					editor.putString(PrefKeys.loginImageKey, userInfo.get("profile_image_url").toString());
					editor.putString(PrefKeys.loginTypeKey, loginType);
					editor.putString(PrefKeys.loginIdKey, jsonObject.getString("userid"));
					// commit writes synchronously, which is acceptable here because this is a
					// worker thread.
					editor.commit();
					
					// The codes are 1 for a stored login, 2 when the server returns an empty
					// userid, and 0 for any exception.
					msg.what = 1;
				}
				else {
					msg.what = 2;
				}
				
			} 
			catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			handler.sendMessage(msg);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1. Only id 1 is handled below, where it closes the activity.
		menu.add(Menu.NONE, 0, 0, "刷新");
        menu.add(Menu.NONE, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==1) {
        	this.finish();
        }
        return super.onOptionsItemSelected(item);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
