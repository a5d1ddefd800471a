/*
 * Shows a paged list of strategy items fetched over HTTP as a JSON array, filtered by order, type
 * and keyword, plus a weather summary taken from the application's cached recent items. refresh
 * and loadMore set isRefresh and start a StrategyLoader thread. The loader checks connectivity,
 * adjusts page and calls fetchList, then posts to resultHandler: what 0 for no network, 1 for a
 * parsed page, 2 for a failed one. fetchList posts its own error text to errorHandler first. Both
 * handlers are created while the activity is constructed, so their messages are delivered on the
 * main thread.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotec.adapter.StrategyListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabStrategy extends Activity {
	MyApp app;
	ProgressDialog progressDialog = null;
	XListView listView = null;
	TextView classText = null;
	TextView orderText = null;

	private ImageView logoView = null;
	private ImageView searchView = null;

	private LinearLayout weatherLayout = null;
	private TextView weatherTemp = null;
	private TextView district = null;
	private ImageView weatherImage = null;
	private String hint = "";
	private int scroll = 0;

	/**
	 * Chooses between a fresh first page (true, set by refresh) and the next page (false, set by
	 * loadMore); the loader and fetchList both read it to decide how page moves.
	 */
	boolean isRefresh = true;

	StrategyListAdapter adapter = null;

	/**
	 * One-based page number sent to the server; refresh resets it to 1 and the loader raises it by
	 * one for each load-more before fetching.
	 */
	private int page = 1;
	String order = "";
	String type = "";
	String key = "";
	private long lastUpdateTime = 0L;
	ChannelData dataList = new ChannelData("list");
	private String listUrl = "http://mtravel.qingdaonews.com/index.php?r=mobile/info/list&class=1";

	Handler errorHandler = new TabStrategyErrorHandler(this);

	Handler resultHandler = new StrategyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabstrategy);

		app = (MyApp) getApplicationContext();
		initViews();

		bindListeners();
		bindSpinnerListeners();
		// The adapter is given dataList's top list, while each fetched page arrives in a separate
		// ChannelData carried by the result message.
		adapter = new StrategyListAdapter(this, dataList.getTopList(),
				R.layout.strategy_tpl, listView, app.getImageLoader());
		listView.setAdapter(adapter);
		// refresh shows the progress dialog and starts the first fetch on a worker thread;
		// showWeather runs straight after on the main thread without waiting for that fetch.
		refresh();
		showWeather();
	}

	private void initViews() {

		weatherLayout = (LinearLayout) findViewById(R.id.weather_ll);
		weatherTemp = (TextView) findViewById(R.id.weather_num);
		district = (TextView) findViewById(R.id.weather_area);

		weatherImage = (ImageView) findViewById(R.id.weather_img);

		listView = (XListView) findViewById(R.id.listview);
		logoView = (ImageView) findViewById(R.id.ivLogo);
		searchView = (ImageView) findViewById(R.id.ivSou);
		setupListView(listView);
		classText = (TextView) findViewById(R.id.spnClass);
		orderText = (TextView) findViewById(R.id.spnOrder);
	}

	private void bindListeners() {

		weatherLayout.setOnClickListener(new StrategyWeatherClickListener(this));

		logoView.setOnClickListener(new StrategyContactClickListener(this));
		searchView.setOnClickListener(new TabStrategySearchListener(this));
	}

	private void showWeather() {
		// Only the first recent item is used: its wendu and location values go straight into the
		// text views, and its tushi value plus the suffix _curve names a drawable, so a tushi of
		// abc looks up abc_curve.
		ArrayList<HashMap<String, String>> temp = app.getRecentItems();
		/** 防止空指针异常 */

		if (temp != null && !temp.isEmpty()) {
			try {

				weatherTemp.setText(temp.get(0).get("wendu").toString());
				district.setText(temp.get(0).get("location").toString());
				ApplicationInfo appInfo = getApplicationInfo();
				// getIdentifier returns 0 when no drawable has that name; any exception, such as a
				// missing key, is swallowed, and views set before it keep their new text.
				int resourceId = getResources().getIdentifier(
						temp.get(0).get("tushi").toString() + "_curve",
						"drawable", appInfo.packageName);
				weatherImage.setBackgroundResource(resourceId);
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Resets paging and clears the keyword but leaves order and type, so the chosen filters stay
	 * in effect for the next request.
	 */
	final void resetQuery() {
		page = 1;
		key = "";

	}

	private void bindSpinnerListeners() {
		orderText.setOnClickListener(new StrategyOrderClickListener(this));
		classText.setOnClickListener(new StrategyTypeClickListener(this));
	}

	final void refresh() {
		isRefresh = true;
		page = 1;
		// The dialog is indeterminate and the user can cancel it; load-more shows no dialog.
		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
		new Thread(new StrategyLoader()).start();
	}

	final void loadMore() {
		// page is not changed here; the loader increments it on its own thread because isRefresh
		// is now false.
		isRefresh = false;

		new Thread(new StrategyLoader()).start();
	}

	private void setupListView(XListView listView) {

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new TabStrategyRefreshListener(this));
		listView.setOnItemClickListener(new InfoClickListener(this));

	}

	class StrategyLoader implements Runnable {
		public StrategyLoader() {
		}

		public void run() {
			Message msg = new Message();
			ChannelData retList = null;
			long newUpdateTime = System.currentTimeMillis();

			if (!isNetworkAvailable()) {
				Message pmsg = new Message();
				pmsg.what = 0;
				resultHandler.sendMessage(pmsg);
				return;
			}

			// Example: after a refresh page is 1, so the first load-more asks for page 2 and the
			// next for page 3.
			if (!isRefresh)

				page++;
			// On failure fetchList returns null after posting to errorHandler; the list is then
			// kept as it was (what 2).
			retList = fetchList();

			// Stamped with the time the run started, whether or not the fetch succeeded.
			lastUpdateTime = newUpdateTime;

			msg.obj = retList;
			// 成功
			msg.what = retList == null ? 2 : 1;
			resultHandler.sendMessage(msg);
		}

	}

	private void parseItem(JSONObject theJsonObject,
			HashMap<String, Object> theItem) {
		try {
			// Concatenating with an empty string turns any JSON value into text, so a JSON null
			// becomes the word null; a missing key throws and leaves the item with only the fields
			// put before it.
			theItem.put("xid", "" + theJsonObject.get("xid"));

			theItem.put("title", "" + theJsonObject.get("title"));

			theItem.put("detail", "" + theJsonObject.get("detail"));

			String images = "" + theJsonObject.get("images");
			if (images.equals("")) {
				// The image entry therefore holds either an Integer drawable id for an empty
				// images value or the images string itself.
				theItem.put("image", R.drawable.defaultimage);
			} else {
				theItem.put("image", "" + theJsonObject.get("images"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private ChannelData fetchList() {
		ChannelData pageData = new ChannelData("");
		try {

			// The filter values are URL-safe ids; the typed keyword is encoded.
			String result = HttpFetcher.fetchText(listUrl + "&order=" + order
					+ "&type=" + type + "&page=" + page + "&key=" + URLEncoder.encode(key, "UTF-8"), "", "");
			// A response that is not a JSON array throws here and ends in the error path with no
			// result.
			JSONArray jsonArray = new JSONArray(result);
			// An empty array yields an empty, non-null ChannelData, which the loader reports as
			// success with what 1.
			if (jsonArray != null && jsonArray.length() >= 1) {

				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					HashMap<String, Object> theItem = new HashMap<String, Object>();
					parseItem(jsonObject, theItem);
					pageData.getTopList().add(theItem);

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Message pmsg = new Message();
			Bundle mybundle = new Bundle();
			mybundle.putString("errorinfo", "连接服务器失败,请重试");
			pmsg.setData(mybundle);
			errorHandler.sendMessage(pmsg);
			// the failed page is asked for again by the next load-more
			if (!isRefresh)
				page--;
			pageData = null;
		}
		return pageData;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Calls getActiveNetworkInfo twice; having no active network counts as unavailable.
		if (cm.getActiveNetworkInfo() != null)
			return cm.getActiveNetworkInfo().isAvailable();
		else
			return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is handled as refresh and id 1 as finish in onOptionsItemSelected.
		menu.add(0, 0, 0, "刷新");
		menu.add(0, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			refresh();
		}

		else if (item.getItemId() == 1) {
			finish();
		}

		return super.onOptionsItemSelected(item);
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
