/*
 * Event list screen backed by ItemListAdapter over the list inside ChannelData. For the server
 * list, refresh and loadMore set the refreshing flag and start an ActiveLoader thread, which moves
 * page, calls fetchData and posts a result code to resultHandler. Each parsed row is a map of xid,
 * title, detail and image. A failed fetch also posts an error text to errorHandler, so one failure
 * sends two messages.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennotec.adapter.ItemListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动列表页面. Opened with "ismy" it shows the saved events (store 8) instead of the server's list.
 */
public class Active extends Activity {
	private MyApp app;
	ProgressDialog progressDialog = null;
	XListView listView = null;
	private ImageView backButton = null;
	private TextView titleView = null;
	private boolean isMyList = false;
	/**
	 * True for a page-1 reload, false for load-more; the loader thread reads it to decide whether
	 * to advance page and whether to roll it back.
	 */
	boolean refreshing = true;
	ItemListAdapter adapter = null;
	/**
	 * Last page asked for; load-more raises it before the request, not after a success.
	 */
	private int page = 1;
	ChannelData channelData = new ChannelData("list");
	private String url = "http://mtravel.example/index.php?r=mobile/info/list&class=2";

	Handler errorHandler = new ActiveErrorHandler(this);
	Handler resultHandler = new ActiveHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dismost);

		app = (MyApp) getApplicationContext();
		isMyList = getIntent().getBooleanExtra("ismy", false);

		listView = (XListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.ivBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton.setOnClickListener(new ActiveBackListener(this));
		listView.setXListViewListener(new ActiveRefreshListener(this));
		listView.setOnItemClickListener(new ActiveItemClickListener(this));

		if (isMyList) {
			titleView.setText("活动收藏列表");
			// The saved list is complete and local, so pull-to-refresh and load-more are turned
			// off.
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			// 收藏的活动
			adapter = new ItemListAdapter(this, app.loadStoreList(this, 8),
					R.layout.active_tpl, listView, app.getImageLoader());
			listView.setAdapter(adapter);
		} else {
			listView.setPullLoadEnable(true);
			adapter = new ItemListAdapter(this, channelData.getTopList(),
					R.layout.active_tpl, listView, app.getImageLoader());
			listView.setAdapter(adapter);
			refresh();
		}
	}

	// 刷新数据
	final void refresh() {
		refreshing = true;
		page = 1;
		// Indeterminate and cancelable; refresh shows it, load-more does not.
		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
		new Thread(new ActiveLoader()).start();
	}

	final void loadMore() {
		refreshing = false;
		new Thread(new ActiveLoader()).start();
	}

	private ChannelData fetchData() {
		ChannelData result = new ChannelData("");
		try {
			// For page 3 the request is the list url with "&page=3" appended.
			JSONArray jsonObjs = new JSONArray(HttpFetcher.fetchText(url + "&page=" + page, "", ""));
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject obj = jsonObjs.getJSONObject(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
				try {
					item.put("xid", "" + obj.get("xid"));
					item.put("title", "" + obj.get("title"));
					item.put("detail", "" + obj.get("detail"));
					// An empty images value stores the default drawable's resource id, an Integer,
					// instead of a url string; a JSON null becomes the text "null" and counts as a
					// url.
					if (("" + obj.get("images")).equals("")) {
						item.put("image", R.drawable.defaultimage);
					} else {
						item.put("image", "" + obj.get("images"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A missing key throws inside the inner try, so the row is still added with only
				// the keys read before it.
				result.getTopList().add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(data);
			// Example: load-more from page 2 makes it 3, the fetch fails, page goes back to 2 and
			// the next load-more asks for 3 again. The empty result also makes the loader post
			// code 2.
			errorHandler.sendMessage(message);
			// the failed page is asked for again by the next load-more
			if (!refreshing)
				page--;
		}
		return result;
	}

	/**
	 * Message codes: 0 no network, 1 a page in obj, 2 nothing was loaded.
	 */
	class ActiveLoader implements Runnable {
		@Override
		public void run() {
			Message message = new Message();
			if (!app.isNetworkAvailable()) {
				message.what = 0;
			} else {
				if (!refreshing) {
					// page is changed here on the worker thread before fetchData reads it.
					page++;
				}
				ChannelData listData = fetchData();
				// An empty list means either the server sent no rows or fetchData failed.
				if (listData.getTopList().isEmpty()) {
					message.what = 2;
				} else {
					message.obj = listData;
					message.what = 1;
				}
			}
			resultHandler.sendMessage(message);
		}
	}
}
