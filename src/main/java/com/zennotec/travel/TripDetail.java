/*
 * Shows one trip's detail page in a WebView by filling an HTML template from a raw resource with
 * data fetched for the trip id passed in the intent. onCreate loads the template into pageHtml
 * before starting DetailLoader, which calls loadDetail on a background thread. loadDetail,
 * fillImages and fillDays each replace placeholders in that shared string, and the handler then
 * gets what 1 or 0. ReleaseTask sends a separate request and reports what 2 with its user data on
 * success. The star button reflects whether the trip's map is in the stored favourites, and a
 * JavaScript bridge is exposed to the page.
 */
package com.zennotec.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennotec.bean.NewsItem;
import com.zennotec.image.HttpFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TripDetail extends Activity{
	
	MyApp app;
	ProgressDialog progressDialog = null;
	private TextView titleView = null;
	ProgressBar progressBar  = null;
	private ImageView backView = null;
	private ImageView starView = null;
	private ImageView shareView = null;
	ImageView loadingView = null;
	WebView webView = null;
	String tripId = "";
	String tripName = "";
	private String showStar = "";
	String pageHtml = "";
	/**
	 * Plain-text route built by fillDays: the stop names joined with the separators, without
	 * markup.
	 */
	String daysText = "";
	HashMap<String, Object> tripItem = null;
	private ArrayList<HashMap<String, Object>> comments = new ArrayList<HashMap<String,Object>>(); 
	
	GestureDetector gestureDetector = null;
	private NewsItem jsBridge = null;
	

	private String detailUrl = "http://travel.example/index.php?r=mobile/viewLine/view";
	private String releaseUrl = "http://travel.example/index.php?r=mobile/view/release&pid=";
	Handler handler = new TripDetailHandler(this);
	private View.OnTouchListener touchListener = new TripDetailTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 无标题
        setContentView(R.layout.tripdetail);
		app = (MyApp) getApplicationContext();
		//获取标识符和标题
		Intent it = getIntent();
		tripId = it.getStringExtra("xid");
		tripName = it.getStringExtra("name");
		showStar = it.getStringExtra("show");
		// The map extra is compared against the stored favourites in bindViews, so it must be read
		// before bindViews runs.
		tripItem = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
		bindViews();
		setListeners();
		titleView.setText(tripName);
		// The template has to be in pageHtml before the loader starts, because loadDetail replaces
		// placeholders in it.
		InputStream raw = this.getResources().openRawResource(R.raw.jiriyou);
		pageHtml = readStream(raw);
		new Thread(new DetailLoader()).start();
		webView.setLongClickable(true);
	}
	
	/**
	 * 初始化各视图控件
	 */
	private void bindViews(){
		titleView = (TextView) findViewById(R.id.txt_title);
		backView = (ImageView) findViewById(R.id.ivBack);
		starView = (ImageView) findViewById(R.id.ivStar);
		shareView = (ImageView) findViewById(R.id.ivComment);
		loadingView = (ImageView) findViewById(R.id.ivPgb);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.pgb);
		// A show extra of "0" hides the star; any other value, or none, shows the starred image
		// when favourites list 2 contains an equal map.
		if(null != showStar && showStar.equals("0")){
			starView.setVisibility(View.GONE);
		}else{
			if(null != tripItem &&  app.loadStoreList(this, 2).contains(tripItem)) {
				starView.setImageResource(R.drawable.star);
				// The tag records the star's state on the view: "1" when starred, empty otherwise.
				starView.setTag("1");
			}else{
				starView.setTag("");
			}
		}
		
	}

	private void setListeners(){
		backView.setOnClickListener(new TripDetailCloseListener(this));
		shareView.setOnClickListener(new TripDetailShareListener(this));
		starView.setOnClickListener(new TripDetailFavoriteListener(this));
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);// 启用支持javascript
		//设置不能获取焦点  
		webView.setFocusable(false);
		this.jsBridge = new NewsItem();
		// Page scripts reach the NewsItem object under the name news, which needs the JavaScript
		// enabled above.
		webView.addJavascriptInterface(jsBridge, "news");
		webView.setWebViewClient(new TripDetailWebClient(this));
	}
	
	public String readStream(InputStream inStream) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            // Reads 1024-byte chunks until end of stream; on an IOException the bytes read so far
            // are still returned.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] data = outStream.toByteArray();
        // Decodes with the platform default charset.
        return new String(data);
    }
	
	class DetailLoader implements Runnable{
		@SuppressLint("HandlerLeak") 
		@Override
		public void run() {
			if(isNetworkAvailable()){
				TripDetail.this.loadDetail();
				Message msg = new Message();
				// a template still holding {text} means the trip could not be read
				msg.what = pageHtml.contains("{text}") ? 0 : 1;
				TripDetail.this.handler.sendMessage(msg);
			}else{
				Message msg = new Message();
				msg.what = 0;
				TripDetail.this.handler.sendMessage(msg);
			}
		}
	}
	
	class ReleaseTask implements Runnable{
		private String pid = "";
		private String userData = "";
		
		public ReleaseTask(String id, String data){
			this.pid = id;
			this.userData = data;
		}
		@SuppressLint("HandlerLeak") 
		@Override
		public void run() {
			if(isNetworkAvailable()){
				try {
					// The pid and user data are appended to the URL without encoding.
					String json = HttpFetcher.fetchText(releaseUrl + pid + "&ud=" + userData, "", "");
					json = "[" + json + "]";
					// Only a substring test for success decides the outcome; the brackets added
					// above do not change it.
					if(json.contains("success")){
						Message msg = new Message();
						msg.what = 2;
						// On success the handler gets what 2 with the user data as obj; failures
						// and a missing network give what 0.
						msg.obj = userData;
						TripDetail.this.handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 0;
						TripDetail.this.handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					TripDetail.this.handler.sendEmptyMessage(0);
				}
			}else{
				Message msg = new Message();
				msg.what = 0;
				TripDetail.this.handler.sendMessage(msg);
			}
		}
	
	}
	
	private void loadDetail() {
		try{
			// The response is wrapped in brackets so that a single JSON object parses as a
			// one-element array.
			String jsonText = "[" + HttpFetcher.fetchText(this.detailUrl +"&xid=" + this.tripId, "", "") + "]";
			// 解析JSON并取得相应值
			if(jsonText.startsWith("[")){
				try {
					JSONArray jsonArray = new JSONArray(jsonText);
					for(int x = 0; jsonArray != null && x < jsonArray.length(); x ++){
						JSONObject jsonObject = jsonArray.getJSONObject(x);
						// Default score image, kept when score is missing or not a number.
						String scoreimg = "<img src='file:///android_res/drawable/star2.png' width='18' border='0'>";
						try{
							// The score times ten picks the star image; e.g. a score of 3.5 gives
							// 35 and the image star35.png at width 120.
							float starnum = Float.parseFloat(jsonObject.get("score").toString()) * 10f;
							int starval = (int)starnum;
							scoreimg = "<img src='file:///android_res/drawable/star" + String.valueOf(starval) + ".png' width='120' border='0'>";
						}catch(Exception ex){}
						// String.replace swaps every occurrence, so the first object fills each
						// placeholder and later objects find none left. A missing text, up_num or
						// down_num key throws before this assignment and leaves {text} in place,
						// so DetailLoader reports failure.
						this.pageHtml = this.pageHtml.replace("{text}", app.safeHtml("" + jsonObject.get("text")))  
								 .replace("{u_num}", TextUtils.htmlEncode("" + jsonObject.get("up_num")))
								 .replace("{d_num}", TextUtils.htmlEncode("" + jsonObject.get("down_num")))
								 .replace("{stars}", "" + scoreimg);
						// A missing image key throws here and skips fillDays as well, leaving the
						// days placeholder unfilled.
						this.fillImages("" + jsonObject.get("image"));
						this.fillDays("" + jsonObject.get("days"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception ex){
			 ex.printStackTrace();
		}
	}
	
	private void fillImages(String imgs){
		StringBuilder imgBuilder = new StringBuilder();
		StringBuilder dotsBuilder = new StringBuilder();
		if(imgs.startsWith("[")){
			try {
				JSONArray jsonArray = new JSONArray(imgs);
				for(int x = 0; jsonArray != null && x < jsonArray.length(); x ++){
					// Each URL is HTML-encoded into a 300 by 140 slide.
					imgBuilder.append("<li><img src='" + TextUtils.htmlEncode(jsonArray.getString(x)) + "' width='300' height='140' /></li>");
					// One dot per image except the first, so four images give three spans.
					if(x != 0){
						dotsBuilder.append("<span class=''></span>");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//替换主题模板
		this.pageHtml = this.pageHtml.replace("{images}", imgBuilder.toString()).replace("{dot}", dotsBuilder.toString());
	}
	
	private void fillDays(String days){
		StringBuilder daysBuilder = new StringBuilder();
		StringBuilder textBuilder = new StringBuilder();
		if(days.startsWith("[")){
			try {
				JSONArray jsonArray = new JSONArray(days);
				for(int x = 0; jsonArray != null && x < jsonArray.length(); x ++){
				     JSONArray subArray = jsonArray.getJSONArray(x);
				     
				     daysBuilder.append("<div class='main_box'><p>");
				     for(int y = 0; subArray != null && y < subArray.length(); y ++){
				    	 JSONObject subObject = subArray.getJSONObject(y);
				    	 String encodedName = TextUtils.htmlEncode(subObject.getString("name"));
				    	 // Each stop becomes a link whose href has the form scex::cid::name, with
				    	 // both parts HTML-encoded.
				    	 daysBuilder.append("<a href='scex::" + TextUtils.htmlEncode(subObject.getString("cid"))+"::" + encodedName + "'>" + encodedName + "</a> ");
				    	 // The text copy takes the raw name; e.g. days [A, B] and [C] give "A --B
				    	 // C ".
				    	 textBuilder.append(subObject.getString("name") + " ");
				    	 // Separators go only between stops of the same day, never after a day's
				    	 // last stop.
				    	 if(y < subArray.length() - 1){
						     daysBuilder.append("<span class='cBlue'>--</span>");
						     textBuilder.append("--");
				    	 }
				     }
				     daysBuilder.append("</p></div>");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//替换主题模板
		this.pageHtml = this.pageHtml.replace("{days}", daysBuilder.toString());
		this.daysText = textBuilder.toString();
	}
	
	public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as unavailable.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }
	@Override 
	protected void onResume() { 
	   super.onResume(); 
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
