/*
 * Shows one ticketed attraction as HTML in a WebView. onCreate reads the item id, name, star flag
 * and map from the launching Intent, loads a raw HTML template into pageHtml and starts a
 * DetailLoader thread. That thread fetches the item's JSON, and loadTicketData, fillImages and
 * fillTickets fill the template placeholders in pageHtml in turn before a Message goes to handler.
 * ReleaseTask posts a vote in the same way. The fill steps run on the loader thread and end before
 * its message is sent.
 */
package com.zennotec.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

public class TicketDetail extends Activity {
	
	MyApp app;
	
	ProgressDialog progressDialog = null;
	
	private TextView titleView = null;
	
	ProgressBar progressBar = null;
	
	private ImageView backView = null;
	private ImageView starView = null;
	private ImageView shareView = null;
	
	ImageView loadingIcon = null;
	
	WebView webView = null;
	
	/**
	 * Item id from the "cid" extra; it is appended to viewUrl both for the detail fetch and for
	 * shareUrl.
	 */
	String contentId = "";
	String title = "";
	// link to this ticket's page, for sharing
	String shareUrl = "";
	/**
	 * The value "0" hides the favorite star; null or any other value shows it.
	 */
	private String showFlag = "";	
	String pageHtml = "";
	HashMap<String, Object> itemMap = null;	
	private ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
	GestureDetector gestureDetector = null;
	
	//bridge for js	
	private NewsItem jsBridge = null;
	
	private String viewUrl = "http://m.tourguide.example/index.php?r=mobile/viewTicket/view";
	/**
	 * The pid is appended directly after "pid=", then "&ud=" and the vote value.
	 */
	private String releaseUrl = "http://m.tourguide.example/index.php?r=mobile/view/release&pid=";
	
	/**
	 * Receives what 0 (no network or failure), 1 (page filled) and 2 (vote accepted, with the vote
	 * in obj) from the two runnables.
	 */
	Handler handler = new TicketDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticketdetail);
		
		app = (MyApp)getApplicationContext();		
		
		contentId = this.getIntent().getStringExtra("cid");
		shareUrl = viewUrl + "&cid=" + contentId;
		title = this.getIntent().getStringExtra("name");
		showFlag = this.getIntent().getStringExtra("show");
		itemMap = (HashMap<String, Object>) this.getIntent().getSerializableExtra("map");
		
		// initViews reads showFlag, itemMap and app, so those assignments must come first.
		initViews();		
		initListeners();
	
		titleView.setText(title);			

		// HTML template whose placeholders are filled with the loaded data
		pageHtml = this.readStream(this.getResources().openRawResource(R.raw.ticket));					 
		
		// The fetch runs off the UI thread; its outcome is reported through handler messages.
		new Thread(new DetailLoader()).start();
		
		webView.setLongClickable(true);
	}
	
	private void initViews(){		
		titleView = (TextView) findViewById(R.id.txt_title);
		backView = (ImageView) findViewById(R.id.ivBack);
		starView = (ImageView) findViewById(R.id.ivStar);
		shareView = (ImageView) findViewById(R.id.ivComment);
		loadingIcon = (ImageView) findViewById(R.id.ivPgb);		
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.pgb);
		
		// Star state lives in the view's tag: "1" when the item is already stored, "" when it is
		// not.
		if(this.showFlag != null && this.showFlag.equals("0")){
			starView.setVisibility(View.INVISIBLE);
		}else{
			// contains compares maps by equals, so an equal map passed in the Intent is enough to
			// mark the item as stored.
			if(this.app.loadStoreList(this, Integer.valueOf(3)).contains(itemMap)){
				starView.setImageResource(R.drawable.star);
				starView.setTag("1");
			}else{
				starView.setTag("");
			}
		}
	}
	
	private void initListeners(){		
		backView.setOnClickListener(new TicketDetailCloseListener(this));
		shareView.setOnClickListener(new TicketDetailShareListener(this));
		starView.setOnClickListener(new TicketDetailFavoriteListener(this));
		
		// Script must be on for the onchange='car(...)' handlers written into each ticket row.
		this.webView.getSettings().setJavaScriptEnabled(true);		
		
		//bridge for js		
		jsBridge = new NewsItem();
		// Page script reaches jsBridge under the global name news.
		webView.addJavascriptInterface(jsBridge, "news");
		webView.setWebViewClient(new TicketDetailWebViewClient(this));
	}
	
	/**
	 * Reads the stream in 1024-byte chunks; on an IOException it prints the trace and returns
	 * whatever bytes were read so far.
	 */
	public String readStream(InputStream is) {
		byte buf[] = new byte[1024];
		int len;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			while ((len = is.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Bytes are decoded with the platform default charset.
		return new String(out.toByteArray());
	}
	
	private void loadTicketData(){
		try {	
			// Wrapping the response in brackets turns a single JSON object into a one-element
			// array, so the startsWith check passes and the loop runs once.
			String text = "[" + HttpFetcher.fetchText(this.viewUrl + "&cid=" + contentId, "", "")+ "]";
			
			if (text.toString().startsWith("[")) {
				try {
					JSONArray res = new JSONArray(text.toString());
					int i = 0;
					// Placeholders are replaced on the first pass, so any later element would find
					// none left to fill.
					while (null != res && i < res.length()) {
						JSONObject map = res.getJSONObject(i);
						String scoreHtml = "";
						try {
							// A missing "score" key throws here and lands in the catch, which
							// shows the small star2 image.
							String score = map.get("score").toString().trim();
							
							// A score of "4.5" gives (int)(10 * 4.5) = 45 and the image
							// star45.png; "0", "0.0" or "" leave the stars empty.
							if(!score.equals("0") && !score.equals("0.0") && !score.equals(""))							
								scoreHtml = "<img src='file:///android_res/drawable/star" + String.valueOf((int)( 10 * Float.parseFloat((map.get("score").toString())))) + ".png' width='120' border='0'>";							
						} catch (Exception e) {
							scoreHtml = "<img src='file:///android_res/drawable/star2.png' width='18' border='0'>";
						}
						
						// Joined as "x:y", e.g. 120.1 and 30.2 give "120.1:30.2".
						String position = escapeHtml(map.get("map_x") + ":" + map.get("map_y"));
						// map.get throws for a missing key, and the outer catch then leaves every
						// placeholder unfilled, including {introduction}, which DetailLoader
						// reports as failure.
						pageHtml = pageHtml.replace("{information}", app.safeHtml(map.get("information") + ""))
								.replace("{introduction}", app.safeHtml(map.get("introduction") + ""))
								.replace("{u_num}", escapeHtml(map.get("u_num")))
								.replace("{d_num}", escapeHtml(map.get("d_num")))
								.replace("{map}"	, position)
								.replace("{address}", escapeHtml(map.get("address")))
								.replace("{phone}", escapeHtml(map.get("phone")))
								.replace("{stars}", "" + scoreHtml);
						
						// Each value goes through + "", so a JSON array arrives as its text and is
						// parsed again by the fill methods.
						fillImages(map.get("images") + "");
						fillTickets(map.get("tickets") + "");						
						i++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null value becomes the text "null" before encoding.
	 */
	private static String escapeHtml(Object value){
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	/**
	 * Builds one li image item per URL in the JSON array plus a dot list; text that is not an
	 * array leaves both empty.
	 */
	private void fillImages(String images){
		StringBuilder imgItemList = new StringBuilder();
		StringBuilder imgDotList = new StringBuilder();
		
		if (images.toString().startsWith("[")) {			
			try {
				JSONArray res = new JSONArray(images.toString());				
				int i = 0;
				while (null != res && i < res.length()) {				
					imgItemList.append("<li><img src='" + escapeHtml(res.getString(i))+ "' width='300' height='140' /></li>");
					
					// The first image gets no dot, so three images give three items and two spans.
					if(i != 0)
						imgDotList.append("<span class=''></span>");
					i++;
				}			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Substitution runs even after a parse error, using whatever items were appended before
		// it.
		pageHtml = pageHtml.replace("{images}", imgItemList.toString()).replace("{dot}",imgDotList.toString());
	}
	
	/**
	 * Builds one h2 row per ticket; row i gets ids ym_i, xm_i, num_i and hid_i, numbered from 0.
	 */
	private void fillTickets(String tickets){
		StringBuilder ticketList = new StringBuilder();		
		
		if (tickets.toString().startsWith("[")) {			
			try {
				JSONArray res = new JSONArray(tickets.toString());				
				int i = 0;
				while (null != res && i < res.length()) {					
					JSONObject map = res.getJSONObject(i);
					
					ticketList.append("<h2 class='wryh'>" + escapeHtml(map.getString("type"))  
							         + "<span class='wryh03'><span class='wryh02'></span><span class='wryh02'><del>￥<span id='ym_" + String.valueOf(i) + "'>" 
							         + escapeHtml(map.getString("y_money")) + "</span></del></span>优惠价</span><span class='wryh01'>￥<span id='xm_" + String.valueOf(i) + "'>" 
							         + escapeHtml(map.getString("x_money")) + "</span><span class='wryh03'><label><input name='textfield' style='width:50px;text-align:center' onchange='car(" 
							         + res.length()	+ ")' type='number' size='9' id='num_" + String.valueOf(i) + "'></label>张</span>" 
									 + "<input type='hidden' id='hid_" + String.valueOf(i) + "' value='" + escapeHtml(map.getString("tid")) + "'/>"
							         + "</h2>");
					i++;
				}			
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}
		
		pageHtml = pageHtml.replace("{tickets}", ticketList.toString());
		
		// Hides the ticket block ("none") when no row was built, otherwise shows it ("block").
		if(ticketList.toString().toString().trim().equals(""))
			pageHtml = pageHtml.replace("{tbvis}", "none");
		else
			pageHtml = pageHtml.replace("{tbvis}", "block");
	}
	
	class DetailLoader implements Runnable {
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {

			// Without a network the fetch is skipped and what 0 is sent.
			if (isNetworkAvailable()) {
				loadTicketData();

				Message inputMessage = new Message();
				// a template still holding {introduction} means the spot could not be read
				inputMessage.what = pageHtml.contains("{introduction}") ? 0 : 1;

				handler.sendMessage(inputMessage);
			} else {
				Message inputMessage = new Message();
				inputMessage.what = 0;

				handler.sendMessage(inputMessage);
			}
		}
	}
	
	/**
	 * Sends a vote for pid; vote is echoed back in obj when the server reply contains "success".
	 */
	class ReleaseTask implements Runnable {
		private String pid = "";
		private String vote = "";
		
		public ReleaseTask(String pid, String vote){
			this.pid = pid;
			this.vote = vote;
		}
		
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {			
			
			if (!isNetworkAvailable()) {
				Message inputMessage = new Message();
				inputMessage.what = 0;

				handler.sendMessage(inputMessage);
			} else {
				try {
					// Success is judged only by whether the raw reply text contains "success".
					String text = "[" + HttpFetcher.fetchText(releaseUrl + pid + "&ud=" + vote, "", "")+ "]";
					if(text.contains("success")){
						Message inputMessage = new Message();
						inputMessage.what = 2;
						inputMessage.obj = vote;
						
						handler.sendMessage(inputMessage);
					}else{						
						Message inputMessage = new Message();
						inputMessage.what = 0;
		
						handler.sendMessage(inputMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from the fetch is reported as what 0.
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	public boolean isNetworkAvailable(){
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		if(manager.getActiveNetworkInfo() !=null)
			return manager.getActiveNetworkInfo().isAvailable();
		else
			return false;
	}
	
	private View.OnTouchListener touchListener = new TicketDetailTouchListener(this);
			
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
