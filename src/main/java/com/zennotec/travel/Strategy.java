/*
 * Shows a list of strategy entries in an XListView in one of two modes, chosen by the "ismy"
 * extra. One mode shows the locally stored list with pulling disabled; the other pages through the
 * server list. refresh resets to page 1 behind a progress dialog, while loadMore lets the worker
 * advance the page. LoadStrategyTask posts 0 when offline, 1 with a filled ChannelData, or 2 when
 * nothing came back, all to dataHandler. The page and isRefresh fields are shared between the main
 * thread and the worker.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotec.adapter.StrategyListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Strategy extends Activity {

	private MyApp app;

	ProgressDialog progressDialog = null;
	XListView listView = null;

	private ImageView backButton = null;
	private TextView titleView = null;

	private boolean isMy = false;

	/**
	 * Tells the worker whether to advance the page, and tells fetchPage whether to roll it back on
	 * failure.
	 */
	boolean isRefresh = true;

	StrategyListAdapter adapter = null;

	/**
	 * One-based page number sent with each request.
	 */
	private int page = 1;

	private String listTag = "";

	private String listTitle = "";

	/**
	 * Set only when a load returns at least one item.
	 */
	private long lastLoadTime = 0;

	/**
	 * Its top list backs the adapter in server mode.
	 */
	ChannelData dataHolder = new ChannelData("list");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.strategy);

		isMy = getIntent().getBooleanExtra("ismy", false);

		app = (MyApp) getApplicationContext();

		initViews();
		bindListeners();

		if (isMy) {
			titleView.setText("攻略收藏列表");
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			// Stored entries are read once here; with pulling disabled, this list is never
			// reloaded.
			adapter = new StrategyListAdapter(this,
					app.loadStoreList(this, 7), R.layout.strategy_tpl,
					listView, app.getImageLoader());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new StrategyListAdapter(this,
					dataHolder.getTopList(), R.layout.strategy_tpl,
					listView, app.getImageLoader());
			listView.setAdapter(adapter);
			refresh();
		}

	}

	private void initViews() {
		listView = (XListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.ivBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		setupListView(listView);
	}

	private void bindListeners() {
		backButton.setOnClickListener(new StrategyCloseListener(this));
	}

	/**
	 * Resets paging to 1; the dialog is indeterminate and can be cancelled by the user.
	 */
	final void refresh() {
		isRefresh = true;
		page = 1;

		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);

		new Thread(new LoadStrategyTask()).start();
	}

	/**
	 * Shows no dialog; the page increment happens in the worker.
	 */
	final void loadMore() {
		isRefresh = false;
		new Thread(new LoadStrategyTask()).start();
	}

	private void setupListView(XListView listView) {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new StrategyRefreshListener(this));

		listView.setOnItemClickListener(new StrategyItemClickListener(this));

	}

	class LoadStrategyTask implements Runnable {

		public LoadStrategyTask() {
		}

		@Override
		public void run() {

			Message message = new Message();
			long loadTime = System.currentTimeMillis();

			if (!isNetworkAvailable()) {
				Message msg = new Message();
				msg.what = 0;
				dataHandler.sendMessage(msg);
			} else {
				// Goes from page 2 to 3; if fetchPage then fails, it drops back to 2 so the next
				// load asks for 3 again.
				if (!isRefresh) {
					page += 1;
				}

				ChannelData channel = fetchPage();

				// A failed fetch also returns an empty list, so code 2 is sent after the error
				// message too.
				if (channel.getTopList().isEmpty()) {
					message.what = 2;
					dataHandler.sendMessage(message);
				} else {
					lastLoadTime = loadTime;
					message.obj = channel;
					message.what = 1;
					dataHandler.sendMessage(message);
				}
			}

		}
	}

	private String listUrl = "http://mtravel.example/index.php?r=mobile/info/list&class=1";

	Handler errorHandler = new StrategyErrorHandler(this);

	/**
	 * Stores each field as a string. An empty images value stores a drawable resource id instead,
	 * so "image" holds either an Integer or a String. A missing key throws partway, keeping the
	 * fields already put.
	 */
	private void fillItem(JSONObject jsonObject, HashMap<String, Object> itemMap) {
		try {
			itemMap.put("xid", jsonObject.get("xid") + "");
			itemMap.put("title", jsonObject.get("title") + "");

			itemMap.put("detail", jsonObject.get("detail") + "");

			String url = jsonObject.get("images") + "";
			// A JSON null turns into the text "null", not an empty string, so it does not take the
			// default image.
			if (url.equals("")) {
				itemMap.put("image", R.drawable.defaultimage);
			} else {
				itemMap.put("image", jsonObject.get("images") + "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	Handler dataHandler = new StrategyLoadHandler(this);

	/**
	 * The reply must be a JSON array of items; an empty array gives an empty ChannelData.
	 */
	private ChannelData fetchPage() {

		ChannelData flagChannelData = new ChannelData("");
		try {
			String jsonString = HttpFetcher.fetchText(
					listUrl + "&page=" + page, "", "");
			JSONArray modArray = null;

			modArray = new JSONArray(jsonString);

			if (modArray == null || modArray.length() < 1) {
				return flagChannelData;
			}

			for (int i = 0; modArray != null && i < modArray.length(); i++) {
				JSONObject tempMod = modArray.getJSONObject(i);
				HashMap<String, Object> tempMap = new HashMap<String, Object>();
				fillItem(tempMod, tempMap);

				flagChannelData.getTopList().add(tempMap);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(bundle);
			errorHandler.sendMessage(message);
			// the failed page is asked for again by the next load-more
			if (!isRefresh)
				page--;
		}

		return flagChannelData;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		if (connectivityManager.getActiveNetworkInfo() != null)
			return connectivityManager.getActiveNetworkInfo()
					.isAvailable();
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 refreshes and item id 1 closes the screen, as handled in
		// onOptionsItemSelected.
		menu.add(0, 0, 0, "刷新");
		menu.add(0, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == 0) {
			this.refresh();
		} else if (menuItem.getItemId() == 1) {
			this.finish();
		}
		return super.onOptionsItemSelected(menuItem);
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
