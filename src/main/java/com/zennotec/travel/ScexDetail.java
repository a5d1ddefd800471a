/*
 * Shows a scenic-spot detail page by filling a raw HTML template with data fetched for the content
 * id in the launching intent, then handing the page to a WebView. onCreate reads the template and
 * starts DetailLoader on a worker thread. loadDetail fetches the JSON, replaces the simple
 * placeholders, and passes the nested arrays to the fill helpers, which substitute image,
 * audio-link, comment and attraction markup. The worker threads report to the UI only through
 * dataHandler (DetailLoader, ReleaseTask) and commentHandler (CommentSubmitter). htmlTemplate is
 * shared state that the worker thread mutates before it sends its message.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 
 * 景点详情
 *
 */
public class ScexDetail extends Activity{
	
	ProgressDialog progressDialog = null;
	private TextView titleView = null;
	ProgressBar progressBar = null;
	private ImageView backView = null;
	private ImageView starView = null;
	private ImageView shareView=null;
	ImageView loadingView = null;
	WebView webView = null;
	private LinearLayout commentsLayout = null;
	private ImageButton lookButton = null;
	String contentId = "";
	String title = "";
	String introduction = "";
	/**
	 * Starts as the raw template text containing {name} tokens, and each replace consumes its
	 * token, so the fill succeeds only once per activity; a second loadDetail would find nothing
	 * left to replace.
	 */
	String htmlTemplate = "";
	/**
	 * Row map handed over by the caller; it may be null when the "map" extra is absent, which
	 * bindViews guards against.
	 */
	HashMap<String, Object> itemMap = null;
	private ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
	GestureDetector gestureDetector = null;
	private NewsItem jsBridge = null;
	LinearLayout commentLayoutA;
	LinearLayout commentLayoutB;
	EditText replyInput;
	private Button replyButton;
	MyApp app;
	/**
	 * The content id is appended as "&cid=" in loadDetail.
	 */
	private String detailUrl = "http://m.cityguide.example/index.php?r=mobile/view/view";
	/**
	 * Ends with "pid=" so ReleaseTask can append the pid directly, followed by "&ud=" and the
	 * vote.
	 */
	private String releaseUrl = "http://m.cityguide.example/index.php?r=mobile/view/release&pid=";
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scexdetail);
		
		app = (MyApp)getApplicationContext();
		
		contentId = getIntent().getStringExtra("cid");
		title = getIntent().getStringExtra("name");
		// Unchecked cast of the serialized extra; the result is only ever compared for equality
		// against stored maps.
		itemMap = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
		
		bindViews();
		bindListeners();

		titleView.setText(title);
		
		// The template must be in memory before DetailLoader starts, because loadDetail replaces
		// tokens in this field.
		htmlTemplate = readStream(this.getResources().openRawResource(R.raw.zjingdian));
		
		// The network fetch runs off the main thread; its outcome comes back through dataHandler.
		new Thread( new DetailLoader() ).start();
		
		webView.setLongClickable(true);
	}
	
	private void bindViews(){
		this.titleView = (TextView)findViewById(R.id.txt_title);
		this.backView = (ImageView)findViewById(R.id.ivBack);
		this.starView = (ImageView)findViewById(R.id.ivStar);
		this.shareView=(ImageView) findViewById(R.id.ivComment);
		this.loadingView = (ImageView)findViewById(R.id.ivPgb);
		this.webView = (WebView)findViewById(R.id.webView);
		this.progressBar = (ProgressBar)findViewById(R.id.pgb);
		this.commentsLayout = (LinearLayout)findViewById( R.id.llComments );
		
		this.lookButton = (ImageButton)findViewById( R.id.btnLook );
		this.commentLayoutA = (LinearLayout)findViewById( R.id.llcmt_a );
		this.commentLayoutB = (LinearLayout)findViewById( R.id.llcmt_b );
		this.replyInput = (EditText)findViewById( R.id.txtReply );
		this.replyButton = (Button)findViewById( R.id.btnReply );
		
		// The star starts hidden. Its tag is "1" when this row already appears in stored list 1
		// and "" otherwise.
		this.starView.setVisibility(View.INVISIBLE);
		// The contains check relies on HashMap equality, so a stored entry matches only if every
		// key and value is equal to this map's.
		if( this.itemMap != null && app.loadStoreList( this, 1 ).contains( this.itemMap ) ){
			this.starView.setImageResource( R.drawable.star );
			this.starView.setTag("1");
		}else{
			this.starView.setTag("");
		}
	}
	
	private void bindListeners(){
		
		this.backView.setOnClickListener( new ScexDetailBackListener(this) );
		this.shareView.setOnClickListener(new ScexDetailShareListener(this));
		this.starView.setOnClickListener( new ScexDetailStarListener(this) );
		this.lookButton.setOnClickListener( new ScexDetailCommentOpenListener(this) );
		this.replyButton.setOnClickListener( new ScexDetailCommentSubmitListener(this) );
		
		WebSettings ws = this.webView.getSettings();
		// Scripts in the generated page need JavaScript, and they can reach the NewsItem bridge
		// under the name "news".
		ws.setJavaScriptEnabled( true );
		this.webView.setFocusable(false);
		
        jsBridge = new NewsItem();
		this.webView.addJavascriptInterface( jsBridge, "news");
		
		this.webView.setWebViewClient( new ScexDetailWebViewClient(this) );
	}
	
	/**
	 * 读取流
	 */
	public String readStream(InputStream inStream) {
        // Reads in 1024-byte chunks until read returns -1, then decodes the bytes with the
        // platform default charset. On an IOException the bytes gathered so far are still
        // returned, and the stream is closed only when reading finishes normally.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        return new String( outStream.toByteArray() );
    }
	
	/**
	 * 加载景点详情
	 */
	private void loadDetail(){
		try {
			// The server answers with a single object, and wrapping it in brackets turns it into a
			// one-element JSON array, so the loop below runs once for it.
			String respData = "[" + HttpFetcher.fetchText( this.detailUrl + "&cid=" + this.contentId, "", "" ) + "]";
			if( respData.toString().startsWith("[") ){
				try{
					JSONArray arr = new JSONArray( respData.toString() );
					for(int i = 0; arr != null && i< arr.length(); i++){
						JSONObject child = arr.getJSONObject(i);

						String starNum = "";
						try{
							// Worked example: a score of "3.5" gives (int)(3.5*10)=35, which
							// selects drawable star35.png. The values "0", "0.0" and "" leave
							// {stars} empty, while a missing key or an unparsable number falls
							// back to star2.png at width 18.
							String starScore = child.get("score").toString().trim();
							if( !starScore.equals("0") && !starScore.equals("0.0") && !starScore.equals("") ){
								starNum = "<img src='file:///android_res/drawable/star" + String.valueOf( (int)( Float.parseFloat( child.get("score").toString() ) * 10 ) ) + ".png' width='120' border='0'>";
							}
						}catch(Exception e){
							starNum = "<img src='file:///android_res/drawable/star2.png' width='18' border='0'>";
						}

						// {map} receives "map_x:map_y" as one HTML-encoded string.
						String mapValue = TextUtils.htmlEncode(child.get("map_x") + ":" + child.get("map_y"));
						
						// The raw introduction is kept in a field, and the template gets the
						// app.safeHtml version instead.
						introduction = "" + child.get("introduction");
						// Every other value is HTML-encoded. Because of the "" + concatenation, a
						// JSON null appears as the text "null". A missing key throws, which skips
						// the rest of this pass, so later tokens stay in the template.
						this.htmlTemplate = this.htmlTemplate.replace( "{introduction}", app.safeHtml("" + child.get("introduction"))).replace("{u_num}", TextUtils.htmlEncode("" + child.get("u_num")))
									  .replace("{d_num}", TextUtils.htmlEncode("" + child.get("d_num"))).replace("{time}", TextUtils.htmlEncode("" + child.get("time")))
									  .replace("{map}", mapValue).replace("{comment_count}", TextUtils.htmlEncode("" + child.get("comment_count")))
									  .replace("{address}", TextUtils.htmlEncode("" + child.get("address"))).replace("{phone}", TextUtils.htmlEncode("" + child.get("phone")))
									  .replace("{stars}", "" + starNum).replace("{ymsg}", TextUtils.htmlEncode("" + child.get("ymsg")) );
						
						// Each nested array is passed on as JSON text; note that the audio list is
						// read from the "radios" key.
						this.fillImages( "" + child.get("images") );
						
						this.fillVideos( "" + child.get("radios") );
						
						this.fillComments( "" + child.get("comments") );
						
						this.fillAttractions( "" + child.get("attractions") );
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void fillImages(String value){
		StringBuilder sb = new StringBuilder();
		StringBuilder dotsBuilder = new StringBuilder();
		// A value that is not an array (for example "null") still replaces the token, with an
		// empty string, so no raw {images} is left in the page.
		if( value.toString().startsWith("[") ){
			try{
				JSONArray arr = new JSONArray( value.toString() );
				for(int i = 0; arr != null && i< arr.length(); i++){
					String fileUrl = TextUtils.htmlEncode( arr.getString(i) );
					sb.append( "<li><img src='" + fileUrl + "' width='300' height='140' /></li>" );
					// One dot span is added per image after the first, so 3 images give 3 list
					// items and 2 spans. If parsing fails partway, the items appended so far are
					// still used.
					if( i != 0 ){
						dotsBuilder.append("<span class=''></span>");
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		this.htmlTemplate = this.htmlTemplate.replace("{images}", sb.toString()).replace("{dot}", dotsBuilder.toString() );
	}
	
	private void fillVideos(String value){
		StringBuilder sb = new StringBuilder();
		if( value.toString().startsWith("[") ){
			try{
				JSONArray arr = new JSONArray( value.toString() );
				for(int i = 0; arr != null && i< arr.length(); i++){
					JSONObject child = arr.getJSONObject(i);
					String fileUrl = TextUtils.htmlEncode( child.getString("r_url") );
					String name = TextUtils.htmlEncode( child.getString("r_name") );
					
					// The href packs the URL and name with "::" separators, so the WebView client
					// can split it back into its fields.
					sb.append( "<p><a href='video::" + fileUrl + "::" + name +"'>" + name +"<img src='file:///android_res/drawable/sound.png' border='0' /> </p></a>" );
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		this.htmlTemplate = this.htmlTemplate.replace("{videos}", sb.toString());
	}
	
	private void fillComments(String value){
		StringBuilder sb = new StringBuilder();
		if( value.toString().startsWith("[") ){
			try{
				JSONArray arr = new JSONArray( value.toString() );
				for(int i = 0; arr != null && i< arr.length(); i++){
					JSONObject child = arr.getJSONObject(i);
					
					String commentContent = TextUtils.htmlEncode( child.getString("text") );
					String commentAccount = TextUtils.htmlEncode( child.getString("user_name") );
					String commentImage = TextUtils.htmlEncode( child.getString("link") );
					
					sb.append( "<li><h4><img src='" + commentImage + "' width='15' height='18'>" + commentAccount +"</h4><p>" + commentContent + "</p></li>" );
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		this.htmlTemplate = this.htmlTemplate.replace("{comments}", sb.toString());
	}

	private void fillAttractions(String value){
		StringBuilder sb = new StringBuilder();
		if( value.toString().startsWith("[") ){
			try{
				JSONArray arr = new JSONArray( value.toString() );
				for(int i = 0; arr != null && i< arr.length(); i++){
					JSONObject child = arr.getJSONObject(i);
					
					String attracName = TextUtils.htmlEncode( child.getString("name") );
					String attracId = TextUtils.htmlEncode( child.getString("cid") );
					
					// Same "::" href scheme as the videos, carrying the attraction name and its
					// cid.
					sb.append( "<a href='attrac::" + attracName + "::" + attracId + "'>" + attracName +"</a>" );
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		this.htmlTemplate = this.htmlTemplate.replace("{attracs}", sb.toString());
	}

	/**
	 * Receives the result codes sent by CommentSubmitter.
	 */
	Handler commentHandler = new ScexDetailCommentHandler(this);
	
	/**
	 * 判断网络
	 */
	public boolean isNetworkAvailable(){
		ConnectivityManager cm =(ConnectivityManager)getSystemService
								(Context.CONNECTIVITY_SERVICE);
		// A device with no active network counts as unavailable.
		return cm.getActiveNetworkInfo() != null ?
				cm.getActiveNetworkInfo().isAvailable() :
				false;
	}

	/**
	 * 提交评论
	 *
	 */
	class CommentSubmitter extends Thread {
		
		@Override
		public void run() {
			
			// Posts the reply text with parent "0". The what code is 1 when postComment returns
			// true, 0 when it returns false, and 3 when it throws.
			Message msg = new Message();
			
			try{
				if( app.postComment(contentId, "0", replyInput.getText().toString()) ){
					msg.what = 1;
				}else{
					msg.what = 0;
				}
			}catch(Exception e){
				msg.what = 3;
			}
			commentHandler.sendMessage( msg );
		}
	}
	
	/**
	 * Sends a vote for post pid. The result is what 2 with the vote in obj when the response
	 * contains the substring "success" anywhere; no network, any other response, or an exception
	 * gives what 0.
	 */
	class ReleaseTask implements Runnable{
		
		private String pid = "";
		private String vote = "";
		
		public ReleaseTask(String pid, String vote){
			this.pid = pid;
			this.vote = vote;
		}
		
		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			if( !isNetworkAvailable() ){
				Message msg = new Message();
				msg.what = 0;
				dataHandler.sendMessage(msg);
			}else{
				try {
					String respData = "[" + HttpFetcher.fetchText( releaseUrl + pid + "&ud=" + vote, "", "" ) + "]";

					if( respData.contains("success") ){
						Message msg = new Message();
						msg.what = 2;
						msg.obj = vote;
						dataHandler.sendMessage( msg );
					}else{
						Message msg = new Message();
						msg.what = 0;
						dataHandler.sendMessage(msg);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					dataHandler.sendEmptyMessage(0);
				}
			}
			
		}
		
	};
	
	/**
	 * Shared by DetailLoader and ReleaseTask, which is why the what codes 0, 1 and 2 must stay
	 * distinct.
	 */
	Handler dataHandler = new ScexDetailWebHandler(this);
	
	/**
	 * 内容加载
	 * 
	 */
	class DetailLoader implements Runnable{

		@SuppressLint("HandlerLeak")
		@Override
		public void run() {
			
			// When there is no network, the loader reports failure without calling the server.
			if( !isNetworkAvailable() ){
				Message msg = new Message();
				msg.what = 0;
				dataHandler.sendMessage(msg);
			}else{
				// loadDetail runs synchronously on this thread, so the token check that follows
				// sees the finished template.
				loadDetail();
				Message msg = new Message();
				// a template still holding {introduction} means the spot could not be read
				msg.what = htmlTemplate.contains("{introduction}") ? 0 : 1;
				dataHandler.sendMessage(msg);
			}
			
		}
		
	};
	
	private View.OnTouchListener touchListener = new ScexDetailTouchListener(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
