/*
 * Runs the "more" tab: login state, avatar, weather summary, and buttons for orders, favorites,
 * tips, corrections and contact. initViews reads the saved username from the login preferences. An
 * empty name means logged out, and the button shows 登录. Otherwise the button shows 注销 with tag
 * "1", and the avatar is loaded. onActivityResult applies the same logged-in state whenever a
 * returning activity reports RESULT_OK. onCreate also obtains the social sharing service; a
 * failure there leaves it null and shows the exception message as a toast.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennotec.image.PrefKeys;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.HashMap;

public class TabMore extends Activity {
	private MyApp app;
	private ProgressDialog progressDialog = null;
	Button loginButton = null;//登录按钮
	TextView userText = null;//UserName
	ImageView avatarImage = null;//头像
	
	private int shareIcons[] = { R.drawable.sina, R.drawable.qq };

	private LinearLayout listLayout = null;
	private ImageView orderButton = null;//我的订单
	private ImageView storeButton = null;//我的收藏
	private ImageView tipButton = null;//旅游锦囊
	private ImageView correctionButton = null;//信息纠错
private ImageView contactButton = null;//联系我们
	private TableLayout menuTable = null;
	private ImageView logoImage = null;//联系
	private LinearLayout weatherLayout = null;//天气
	private TextView weatherNum = null;//气温
	private TextView weatherArea = null;
	private ImageView weatherImage = null;

	private String pendingKey = "";

	// 友盟分享
	UMSocialService socialService = null;
	// 新浪分享和QQ分享
	private SHARE_MEDIA shareMedia = null;
	private String loginState = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabmore);
		app = (MyApp) getApplicationContext();
		initViews();

		bindListeners();

		showWeather();

		try {
			socialService = UMServiceFactory.getUMSocialService(
					"com.umeng.share", RequestType.SOCIAL);
		} catch (Exception e) {
			Toast.makeText(TabMore.this, e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}




private void initViews(){
	weatherLayout = (LinearLayout) findViewById(R.id.weather_ll);
	weatherNum = (TextView) findViewById(R.id.weather_num);
	weatherArea = (TextView) findViewById(R.id.weather_area);
	weatherImage = (ImageView) findViewById(R.id.weather_img);
	
	
	
	loginButton = (Button) findViewById(R.id.btnLogin);
	avatarImage = (ImageView) findViewById(R.id.img_index);
	userText = (TextView) findViewById(R.id.tvUser);
	logoImage = (ImageView) findViewById(R.id.ivLogo);

	listLayout = (LinearLayout) findViewById(R.id.llList);
	orderButton = (ImageView) findViewById(R.id.btnOrder);
	storeButton = (ImageView) findViewById(R.id.btnStore);
	tipButton = (ImageView) findViewById(R.id.btnTip);
	correctionButton = (ImageView) findViewById(R.id.btnWrong);
	contactButton = (ImageView) findViewById(R.id.btnMy);
	
	SharedPreferences shareTag = getSharedPreferences(
			PrefKeys.shareLoginTagKey, MODE_PRIVATE);
	 //如果是注销
	if (shareTag.getString(PrefKeys.loginUsernameKey, "").equals("")) {
		 
		// 登录按钮
		loginButton.setText("登录");
		// The saved name is empty in this branch, so this clears the label. The tag is left unset,
		// unlike the logged-in branch's "1".
		userText.setText(shareTag.getString(PrefKeys.loginUsernameKey, ""));
	
	} else {
		// （是）注销
			loginButton.setText("注销");
			// The tag "1" is set together with the 注销 text; onActivityResult sets the same pair.
			loginButton.setTag("1");
		userText.setText(shareTag.getString(PrefKeys.loginUsernameKey, ""));
		// 获取头像
		loadAvatar(avatarImage,
				shareTag.getString(PrefKeys.loginImageKey, ""));
	}
}
	/**
	 * 绑定点击事件
	 */
	private void bindListeners() {
		weatherLayout.setOnClickListener(new MoreWeatherClickListener(this));
		logoImage.setOnClickListener(new MoreContactClickListener(this));
		loginButton.setOnClickListener(new LoginToggleClickListener(this));
		
		orderButton.setOnClickListener(new TicketOrderClickListener(this));
		storeButton.setOnClickListener(new StoreClickListener(this));
		tipButton.setOnClickListener(new TravelAssistantClickListener(this));
		correctionButton.setOnClickListener(new CorrectionClickListener(this));
		contactButton.setOnClickListener(new MoreContactUsClickListener(this));
	}
	private void showWeather(){
		ArrayList<HashMap<String, String>> itemList = app.getRecentItems();
		if(itemList!=null && !itemList.isEmpty()){
			try{
				// Index 0 is the current-conditions entry. Any missing key or lookup error is
				// ignored and leaves the weather views as they are.
				weatherNum.setText(itemList.get(0).get("wendu").toString());
				weatherArea.setText(itemList.get(0).get("location").toString());
				ApplicationInfo appInfo = getApplicationInfo();
				int resourceId = getResources().getIdentifier(itemList.get(0).get("tushi").toString()+"_curve", "drawable", appInfo.packageName);
				weatherImage.setBackgroundResource(resourceId);
			}catch(Exception ex){
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//登录后刷新页面数据
		if(resultCode==RESULT_OK){
			SharedPreferences	  shareTag = getSharedPreferences(
					PrefKeys.shareLoginTagKey, MODE_PRIVATE);
			userText.setText(shareTag.getString(PrefKeys.loginUsernameKey, ""));
			loadAvatar(avatarImage, shareTag.getString(PrefKeys.loginImageKey, ""));
			loginButton.setText("注销");
				loginButton.setTag("1");
		}
	}
	
	/**
	 * 获取图片
	 * @param img
	 * @param tag
	 */
	public void loadAvatar( ImageView img,String tag ){
		// An empty address means no avatar is saved, so the view keeps its current image.
		if(tag.equals("")){
			return;
		}
		
		// The view's tag is set to the address before the load request.
		img.setTag(tag);
		// When loadBitmap returns null, the photobg placeholder is shown; an AvatarLoadCallback
		// built with this activity is passed along with the request.
		Bitmap bitmap = app.getImageLoader().loadBitmap(tag, 1,
				new AvatarLoadCallback(this));
		if (bitmap == null) {
			img.setImageResource(R.drawable.photobg);
		} else {
			try {
				img.setImageBitmap(bitmap);
			} catch (Exception e) {
				
			}
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
