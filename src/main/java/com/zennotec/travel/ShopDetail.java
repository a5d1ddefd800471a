/*
 * Shows one shop's detail page. onCreate reads the intent extras, wires the views and loads a raw
 * HTML template, then starts a worker thread that fetches the shop's JSON and fills the template's
 * placeholders. The worker only posts result codes to loadHandler, which is built on the main
 * thread. The htmlTemplate field is shared state: the worker writes it through loadShopData,
 * fillImages and fillComments, and handler code reads it later. Voting and comment posting also
 * run on their own threads and report back by message codes through loadHandler and submitHandler.
 */
package com.zennotec.travel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennotec.bean.NewsItem;
import com.zennotec.image.HttpFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopDetail extends Activity {

	/**
	 * Application object; supplies toSortCode, loadStoreList, safeHtml and postComment.
	 */
	MyApp app;

	ProgressDialog progressDialog = null;;
	private TextView titleView = null;
	ProgressBar loadingBar = null;
	private ImageView backButton = null;
	private ImageView starButton = null;
	private ImageView shareButton = null;
	ImageView loadingIcon = null;
	WebView webView = null;
	private LinearLayout commentsLayout = null;

	private ImageButton lookButton = null;

	String shopId = "";
	String shopName = "";
	/**
	 * Raw template text, rewritten in place as placeholders are replaced; once loading ends, a
	 * remaining {introduction} placeholder marks a failed load.
	 */
	String htmlTemplate = "";
	String introduction = "";
	private String type = "";
	/**
	 * The value "0" hides the star button; null or any other value shows it.
	 */
	private String showFlag = "";

	/**
	 * Shop map passed in the intent, compared by content against the stored list to decide whether
	 * the star starts out set.
	 */
	HashMap<String, Object> shopInfo = null;

	/**
	 * Sort code derived from the type extra; selects which stored list the star state is checked
	 * against.
	 */
	Integer category;

	private ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

	GestureDetector gestureDetector = null;

	/**
	 * Exposed to page scripts under the name "news".
	 */
	private com.zennotec.bean.NewsItem jsBridge = null;

	LinearLayout commentsLayoutA;

	LinearLayout commentsLayoutB;

	EditText replyInput;

	private Button replyButton;

	/**
	 * The shop id is appended directly to build the request.
	 */
	private String detailUrl = "http://mtravel.example/index.php?r=mobile/topicInfo/itemInfo&did=";
	/**
	 * The vote target id and "&ud=" plus the vote value are appended to build the request.
	 */
	private String praiseUrl = "http://mtravel.example/index.php?r=mobile/topicInfo/dingcai&pid=";

	// 加载PHP返回的店铺详情
	class LoadDetailTask implements Runnable {
		/**
		 * Runs off the main thread, so it reports only through loadHandler: what=0 when offline or
		 * when nothing was filled, and 1 otherwise.
		 */
		@Override
		@SuppressLint("HandlerLeak")
		public void run() {
			if (!isNetworkAvailable()) {
				Message message = new Message();
				message.what = 0;
				loadHandler.sendMessage(message);
			} else {
				// Must finish before the placeholder check below, because it is what replaces
				// {introduction}.
				loadShopData();
				Message message = new Message();
				// a template still holding {introduction} means the shop could not be read
				message.what = htmlTemplate.contains("{introduction}") ? 0 : 1;
				loadHandler.sendMessage(message);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shopdetail);
		app = (MyApp) getApplicationContext();

		// Any missing extra comes back as null; shopId then ends up as the text "null" in the
		// request URL.
		shopId = getIntent().getStringExtra("id");
		shopName = getIntent().getStringExtra("name");
		type = getIntent().getStringExtra("type");
		showFlag = getIntent().getStringExtra("show");
		shopInfo = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"map");
		category = app.toSortCode(type);

		// initViews reads showFlag, shopInfo and category, so those must be set first;
		// bindListeners then attaches to the views it found.
		initViews();
		bindListeners();

		titleView.setText(shopName);

		// The template must be in memory before the worker starts, because the worker's
		// replacements work on this field.
		htmlTemplate = readStream(this.getResources().openRawResource(
				R.raw.dianpu));

		new Thread(new LoadDetailTask()).start();

		webView.setLongClickable(true);

	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title);
		backButton = (ImageView) findViewById(R.id.ivBack);
		starButton = (ImageView) findViewById(R.id.ivStar);
		shareButton = (ImageView) findViewById(R.id.ivComment);
		loadingIcon = (ImageView) findViewById(R.id.ivPgb);
		webView = (WebView) findViewById(R.id.webView);
		loadingBar = (ProgressBar) findViewById(R.id.pgb);
		commentsLayout = (LinearLayout) findViewById(R.id.llComments);

		lookButton = (ImageButton) findViewById(R.id.btnLook);

		commentsLayoutA = (LinearLayout) findViewById(R.id.llcmt_a);
		commentsLayoutB = (LinearLayout) findViewById(R.id.llcmt_b);

		replyInput = (EditText) findViewById(R.id.txtReply);
		replyButton = (Button) findViewById(R.id.btnReply);

		// Sets the star's tag: "1" when already stored, "" when not. touchListener reads this tag
		// to decide on the pressed image.
		if (showFlag != null && showFlag.equals("0")) {
			starButton.setVisibility(View.GONE);
		} else {
			// HashMap equality compares entries, so an equal map that is a different instance
			// still counts as stored.
			if (shopInfo != null
					&& app.loadStoreList(this, category).contains(shopInfo)) {
				starButton.setImageResource(R.drawable.star);
				starButton.setTag("1");
			} else {
				starButton.setTag("");
			}
		}

	}

	/**
	 * Each listener gets this activity so it can reach its fields and handlers.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new ShopDetailCloseListener(this));
		shareButton.setOnClickListener(new ShopDetailShareListener(this));
		starButton.setOnClickListener(new ShopDetailStarListener(this));
		// 打开评论
		lookButton.setOnClickListener(new ShopDetailCommentOpenListener(this));
		// 提交回复
		replyButton.setOnClickListener(new ShopDetailSubmitListener(this));

		// The template's scripts need JavaScript to run and to call the bridge object.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setFocusable(false);
		jsBridge = new NewsItem();
		webView.addJavascriptInterface(jsBridge, "news");

		webView.setWebViewClient(new ShopDetailWebClient(this));

	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
	 * platform default charset. On an IOException it returns whatever was read up to that point.
	 */
	public String readStream(InputStream stream) {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			while (true) {
				int count = stream.read(buffer);
				if (count == -1)
					break;
				output.write(buffer, 0, count);
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(output.toByteArray());
	}

	private void loadShopData() {

		try {
			// Wrapping the reply in brackets lets a single JSON object parse as a one-element
			// array.
			String jsonString = "["
					+ HttpFetcher.fetchText(detailUrl + shopId,
							"", "") + "]";

			if (!jsonString.toString().startsWith("[")) {
				return;
			}
			JSONArray modArray = null;
			try {
				modArray = new JSONArray(jsonString.toString());
				// String.replace swaps every occurrence, so the first object fills all
				// placeholders and later objects find none left; only introduction takes the last
				// object's value.
				for (int i = 0; modArray != null && i < modArray.length(); i++) {
					JSONObject tempMod = modArray.getJSONObject(i);
					String stars = "";
					try {
						String score = tempMod.get("score").toString()
								.trim();
						// A score of "0", "0.0" or empty shows no stars. Otherwise the score times
						// ten, truncated, picks the drawable: "3.5" gives 35, so star35.png.
						if (score.equals("0") || score.equals("0.0")
								|| score.equals("")) {
							stars = "";
						} else {
							int levelcount = (int) (Float.parseFloat(tempMod
									.get("score").toString()) * 10);
							stars = "<img src='file:///android_res/drawable/star"
									+ String.valueOf(levelcount)
									+ ".png' width='120' border='0'>";
						}
					} catch (Exception e) {
						// A missing key or a non-numeric score falls back to a single small star
						// image.
						stars = "<img src='file:///android_res/drawable/star2.png' width='18' border='0'>";
					}

					// Coordinates are joined as "x:y" before escaping.
					String map = TextUtils.htmlEncode(tempMod.get("map_x") + ":"
							+ tempMod.get("map_y"));

					// Introduction goes through app.safeHtml instead of htmlEncode, and stars is
					// inserted unescaped because it is built above.
					htmlTemplate = htmlTemplate
							.replace("{introduction}",
									app.safeHtml(tempMod.get("introduction") + ""))
							.replace("{u_num}", TextUtils.htmlEncode(tempMod.get("u_num") + ""))
							.replace("{d_num}", TextUtils.htmlEncode(tempMod.get("d_num") + ""))
							.replace("{time}", TextUtils.htmlEncode(tempMod.get("time") + ""))
							.replace("{map}", map)
							.replace("{money}", TextUtils.htmlEncode(tempMod.get("money") + ""))
							.replace("{address}", TextUtils.htmlEncode(tempMod.get("address") + ""))
							.replace("{phone}", TextUtils.htmlEncode(tempMod.get("phone") + ""))
							.replace("{stars}", stars + "")
							.replace("{comment_num}",
									TextUtils.htmlEncode(tempMod.get("comment_num") + ""))
							.replace("{ymsg}", TextUtils.htmlEncode(tempMod.get("ymsg") + ""));

					fillImages(tempMod.get("images") + "");
					// A missing "comment" key throws here and is caught below, leaving {comments}
					// unreplaced even though the load still counts as a success.
					fillComments(tempMod.get("comment").toString());

					// Kept unescaped, separate from the HTML-escaped copy in the template.
					introduction = tempMod.get("introduction") + "";

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds one 300x140 list item per image URL, and one dot span for each image after the first;
	 * three images give three items and two dots.
	 */
	private void fillImages(String imageList) {
		StringBuilder imageBuilder = new StringBuilder();
		StringBuilder dotBuilder = new StringBuilder();

		if (imageList.toString().startsWith("[")) {
			JSONArray photosArray = null;
			try {
				photosArray = new JSONArray(imageList.toString());
				for (int i = 0; photosArray != null && i < photosArray.length(); i++) {
					imageBuilder
							.append("<li><img src='"
									+ TextUtils.htmlEncode(photosArray.getString(i))
									+ "' width='300' height='140' /></li>");
					if (i != 0) {
						dotBuilder.append("<span class=''></span>");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs even when the input is not an array or parsing fails part way, so the placeholders
		// take whatever was built, possibly nothing.
		htmlTemplate = htmlTemplate.replace("{images}",
				imageBuilder.toString());
		htmlTemplate = htmlTemplate.replace("{dot}", dotBuilder.toString());
	}

	/**
	 * The icon depends on user_type: "0" uses pl.png, "1" uses pl2.png, and anything else uses
	 * pl3.png. A missing field stops the loop but keeps the entries built so far.
	 */
	private void fillComments(String commentList) {
		StringBuilder commentsBuilder = new StringBuilder();

		if (commentList.toString().startsWith("[")) {
			JSONArray commentArray = null;
			try {
				commentArray = new JSONArray(commentList.toString());
				for (int i = 0; commentArray != null && i < commentArray.length(); i++) {
					JSONObject commentMap = commentArray.getJSONObject(i);
					String userType = commentMap.getString("user_type");
					// user-supplied text is escaped before it goes into the page
					commentsBuilder
							.append("<li><h4><img src='file:///android_res/raw/"
									+ (userType.equals("0") ? "pl.png"
											: (userType.equals("1") ? "pl2.png"
													: "pl3.png")) + "' width='15' "
									+ "height='18'>"
									+ TextUtils.htmlEncode(commentMap.getString("user_name"))
									+ "</h4><p>"
									+ TextUtils.htmlEncode(commentMap.getString("comment_text"))
									+ "</p></li>");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Always replaced, so an empty comment list leaves no placeholder text in the page.
		htmlTemplate = htmlTemplate.replace("{comments}",
				commentsBuilder.toString());
	}

	/**
	 * Gets 0 or 1 from LoadDetailTask, and 0 or 2 (with the vote as obj) from ChangeVoteTask.
	 */
	@SuppressLint("HandlerLeak")
	Handler loadHandler = new ShopDetailActionHandler(this);

	/**
	 * Gets 1 when posting succeeded, 0 when it was refused and 3 when it threw.
	 */
	Handler submitHandler = new ShopDetailPostHandler(this);

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		if (connectivityManager.getActiveNetworkInfo() != null)
			return connectivityManager.getActiveNetworkInfo()
					.isAvailable();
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

	class PostCommentTask extends Thread {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				// Sends the reply text with "1" as the second argument; the result becomes the
				// message code.
				if (app.postComment(shopId, "1", replyInput
						.getText().toString())) {
					msg.what = 1;
				} else {
					msg.what = 0;
				}
			} catch (Exception e) {
				msg.what = 3;
			}
			submitHandler.sendMessage(msg);
		}

	}

	class ChangeVoteTask implements Runnable {
		private String pid = "";
		private String vote = "";

		public ChangeVoteTask(String pId, String vote) {
			this.pid = pId;
			this.vote = vote;
		}

		@Override
		@SuppressLint("HandlerLeak")
		public void run() {
			if (!isNetworkAvailable()) {
				Message message = new Message();
				message.what = 0;
				loadHandler.sendMessage(message);
			} else {
				try {
					String jsonString = "["
							+ HttpFetcher.fetchText(praiseUrl + pid + "&ud=" + vote, "",
									"") + "]";
					// Success is detected by the substring "success" anywhere in the reply; the
					// vote value rides along in obj for the handler.
					if (jsonString.contains("success")) {
						Message message = new Message();
						message.what = 2;
						message.obj = vote;
						loadHandler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = 0;
						loadHandler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A request failure gets the same code, 0, as being offline.
					loadHandler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Swaps in pressed images on touch. It returns false so click listeners still receive the
	 * event.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (v.getId() == R.id.ivStar) {
					// The pushed star shows only while the shop is not yet stored (tag "").
					if (starButton.getTag().equals("")) {
						starButton.setImageResource(R.drawable.starpushed);
					}
				} else {
					lookButton.setImageResource(R.drawable.tpushed);
				}

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only the other button is reset on release; the star keeps whatever image it has.
				if (v.getId() != R.id.ivStar) {
					lookButton.setImageResource(R.drawable.t);
				}
				break;
			}
			return false;
		}

	};

}
