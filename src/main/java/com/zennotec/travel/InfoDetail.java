/*
 * Shows one article in a WebView, chosen by the "xid" intent extra. onCreate reads the extras and
 * sets up the buttons, then loads a raw HTML template into html. It then starts ArticleLoader on a
 * worker thread, which fetches the article as JSON and fills the template's {title}, {from},
 * {date} and {content} placeholders. The loader ends by sending the handler message 0 on failure
 * or 1 on success. The type and favoriteMap extras decide whether the star and share buttons show,
 * and the star's tag records whether the item is already stored.
 */
package com.zennotec.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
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

/**
 * 信息详细，需传递xid
 */
public class InfoDetail extends Activity {
	
	MyApp app;
	Integer type;
	ProgressDialog progressDialog = null;
	TextView titleView = null;
	ProgressBar progressBar = null;
	private ImageView backButton = null;
	private ImageView starButton = null;
	private ImageView shareButton = null;
	ImageView progressImage = null;
	WebView webView = null;
	
	/**
	 * Must arrive as an intent extra: initViews calls equals on it, and loadArticle adds it to the
	 * request.
	 */
	String xid = "";
	String title = "";
	private String show = "";
	/**
	 * Holds the raw template at first; loadArticle then replaces its placeholders in place, and
	 * ArticleLoader reads the result to pick the message code.
	 */
	String html = "";
	private String placeholder = "";
	
	/**
	 * Matched by equals against the list that app.loadStoreList returns for this type.
	 */
	HashMap<String, Object> favoriteMap = null;
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	
	
	GestureDetector gestureDetector = null;
	private NewsItem jsBridge = null;
	
	/**
	 * loadArticle adds "&xid=<xid>" to this base address.
	 */
	private String url = "http://api.example/index.php?r=mobile/info/view";

	/**
	 * Handler
	 */
	Handler handler = new InfoDetailHandler(this);
	
	private View.OnTouchListener touchListener = new InfoDetailTouchListener(this);
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.infodetail);
		
		app = (MyApp)this.getApplicationContext();
		
		xid = this.getIntent().getStringExtra("xid");
		// -1 is the default when no type extra is passed, and initViews treats it as "no favorite
		// or share actions".
		type = this.getIntent().getIntExtra("type", -1);
		show = this.getIntent().getStringExtra("show");
		favoriteMap = (HashMap<String, Object>)this.getIntent().getSerializableExtra("map");
		
		// Views must be looked up before bindListeners attaches listeners to them.
		initViews();
		bindListeners();
		
		// The template must be in html before the loader thread starts, because loadArticle runs
		// replace on this string.
		InputStream zw = getResources().openRawResource(R.raw.zw);
		html = readStream(zw);
		
		new Thread(new ArticleLoader()).start();

		webView.setLongClickable(true);
	}
	
	/**
	 * Initialize views
	 */
	private void initViews() {
		
		titleView = (TextView)this.findViewById(R.id.txt_title);
		backButton = (ImageView)this.findViewById(R.id.ivBack);
		starButton = (ImageView)this.findViewById(R.id.ivStar);
		shareButton = (ImageView)this.findViewById(R.id.ivComment);
		progressImage = (ImageView)this.findViewById(R.id.ivPgb);
		webView = (WebView)this.findViewById(R.id.webView);
		progressBar = (ProgressBar)this.findViewById(R.id.pgb);
		
		// Type -1 removes both buttons from the layout. Otherwise the star's tag is "1" when
		// favoriteMap is already stored and "" when it is not.
		if(type==-1) {
			starButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
		}
		
		else if(favoriteMap!=null && app.loadStoreList(this, type).contains(favoriteMap)) {
			starButton.setImageResource(R.drawable.star);
			starButton.setTag("1");
		}
		else {
			starButton.setTag("");
		}
		
		// INVISIBLE hides the buttons but keeps their space, unlike the GONE used above.
		if(xid.equals("53")) {
			starButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Bind listeners
	 */
	private void bindListeners() {

		backButton.setOnClickListener(new InfoDetailBackListener(this));
		shareButton.setOnClickListener(new InfoDetailShareListener(this));
		starButton.setOnClickListener(new InfoDetailFavoriteListener(this));
		// JavaScript is enabled so page scripts can reach the NewsItem bridge, which is exposed
		// under the name "news".
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setFocusable(false);
		jsBridge = new NewsItem();
		webView.addJavascriptInterface(jsBridge, "news");
		webView.setWebViewClient(new InfoDetailWebViewClient(this));

	}
	
	/**
	 * read input stream
	 */
	 public String readStream(InputStream is) {
	    // Copies the stream in 1024-byte chunks and decodes it with the platform default charset.
	    // On an IOException it returns whatever was read so far, and the close call is skipped.
	    byte[] buffer = new byte[1024];
	    int hasRead = 0;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    try {
			while((hasRead = is.read(buffer)) != -1) {
			    baos.write(buffer, 0, hasRead);
			  }
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return new String(baos.toByteArray());
	  }
	 
	 
	 /**
	  * load article
	  */
	 private void loadArticle() {
		 
		try {
			
			String requestUrl = url + "&xid=" + xid;
			String response = HttpFetcher.fetchText(requestUrl, "", "");
			
			// Wrapping turns a single object response {...} into the one-element array [{...}], so
			// the loop below sees exactly one entry. An array response becomes nested,
			// getJSONObject then throws, and that exception is caught.
			String jsonString = "[" + response + "]";
			
			if (jsonString.startsWith("[")) {
				JSONArray all;
				try {
					all = new JSONArray( jsonString );
					
					for( int i=0; all!=null && i<all.length(); i++ ) {
						
						JSONObject contentObject = all.getJSONObject(i);
						title = "" + contentObject.get("title");
						// Only the first element fills the placeholders, because once they are
						// replaced any later replace finds nothing. The title field, by contrast,
						// ends up holding the last element's title. Text fields are HTML-escaped,
						// while content goes through app.safeHtml.
						html = html.replace("{title}", TextUtils.htmlEncode("" + contentObject.get("title"))).
									replace("{from}", TextUtils.htmlEncode("" + contentObject.get("source"))).
									replace("{date}", TextUtils.htmlEncode("" + contentObject.get("createtime"))).
									replace("{content}", app.safeHtml("" + contentObject.get("content")));
						
					}
						
				} catch (Exception e) {
					// Errors are swallowed and html keeps its placeholders, which ArticleLoader
					// then reports as code 0.
					e.printStackTrace();
				}
			}
			
		} catch (Exception e ) {
			e.printStackTrace();
		}
		
	}
	 
	 /**
    	 * Article loader
    	 */
	class ArticleLoader implements Runnable {
		
		@Override
		@SuppressLint("HandlerLeak")
		public void run() {
			// With no network the fetch is skipped and code 0 is sent at once.
			if(!isNetworkAvailable()) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
			else{
				// This blocks on network I/O, which is why it runs on this worker thread and not
				// the UI thread.
				loadArticle();
				Message msg = new Message();
				// a template still holding {content} means the article could not be read
				msg.what = html.contains("{content}") ? 0 : 1;
				handler.sendMessage(msg);
			}
		}
		
	}
	
	public boolean isNetworkAvailable() {
		 ConnectivityManager manager = (ConnectivityManager)getSystemService(
				Context.CONNECTIVITY_SERVICE);
		 // A null active network counts as unavailable.
		 return manager.getActiveNetworkInfo() != null ? 
				manager.getActiveNetworkInfo().isAvailable() : false;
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
	
	
}
