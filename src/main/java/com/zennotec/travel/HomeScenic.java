/*
 * Shows a list of places loaded as JSON from the server. onCreate wires the views, disables
 * pull-to-load-more, hides the search controls, binds a SpotListAdapter over dataResult's top list
 * and calls refresh. refresh resets to page 1, shows a progress dialog and runs HomeScenicLoader
 * on a new thread. The loader checks connectivity and calls fetchData, which sends the app's
 * latest coordinates with the request; it then reports to resultHandler with what 0, 1 or 2, and
 * fetch errors also reach errorHandler. Location listening is started in onStart and stopped in
 * onDestroy.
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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennotec.adapter.SpotListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.location.GeoLocator;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScenic extends Activity {
	// 创建应用程序对象
	private MyApp app;
	// 数据加载进度对话框
	ProgressDialog progressDialog = null;
	// 页面标题
	private TextView titleView;
	// 搜索控件
	private LinearLayout searchBar = null;
	// 列表
	XListView listView = null;
	private Spinner districtSpinner = null;
	private Spinner sortSpinner = null;
	// 返回按钮
	private ImageView backButton = null;
	// 搜索按钮
	private ImageView searchButton = null;

	private boolean loading = false;
	/**
	 * True for a full reload and false for load-more; it decides whether the loader advances page
	 * and whether fetchData undoes that advance after a failure.
	 */
	boolean refreshing = true;
	// 自定义数据绑定Adapter
	SpotListAdapter adapter = null;
	// 当前页面
	private int page = 1;
	private String searchKey = "";
	private String searchText = "";
	// 最近一次下载数据时间
	private long lastLoadTime = 0;
	// 结果
	ChannelData dataResult = new ChannelData("list");
	// 结果地址
	private String url = "http://mtravel.example/index.php?r=mobile/view/recommend";
	// 定位器
	private GeoLocator positionTracker = null;
	// Handlers
	Handler errorHandler = new HomeScenicErrorHandler(this);
	Handler resultHandler = new HomeScenicDataHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scenic);
		app = (MyApp) getApplicationContext();
		// The tracker comes from the app and may be null; onStart and onDestroy check for null
		// before using it.
		positionTracker = app.getLocationHelper();

		initViews();
		bindClick();

		// setupList, run from initViews, enabled pull loading; this later call overrides it, so
		// the list starts with pull loading disabled.
		listView.setPullLoadEnable(false);
		searchBar.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		adapter = new SpotListAdapter(this, dataResult.getTopList(),
				R.layout.scenic_tpl, listView, app.getImageLoader());
		listView.setAdapter(adapter);
		refresh();
	}

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.tvTitle);
		backButton = (ImageView) findViewById(R.id.ivBack);
		searchButton = (ImageView) findViewById(R.id.ivSou);
		searchBar = (LinearLayout) findViewById(R.id.llSearch);
		listView = (XListView) findViewById(R.id.listview);
		setupList(listView);
	}

	private void bindClick()
	{
		backButton.setOnClickListener(new HomeScenicCloseListener(this));
	}

	// 刷新数据
	final void refresh()
	{
		refreshing = true;
		page = 1;
		// The dialog is indeterminate and cancelable, and it is kept in the field so code outside
		// this method can reach it.
		progressDialog = ProgressDialog
				.show(HomeScenic.this, "", "正在刷新数据", true, true);
		new Thread(new HomeScenicLoader()).start();
	}

	final void loadMore()
	{
		refreshing = false;

		new Thread(new HomeScenicLoader()).start();
	}

	private void setupList(XListView listView)
	{
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new HomeScenicListListener(this));
		listView.setOnItemClickListener(new HomeScenicItemClickListener(this));

	}

	private void fillItem(JSONObject obj, HashMap<String, Object> item)
	{
		try {
			item.put("cid", "" + obj.get("cid"));
			item.put("name", "" + obj.get("name"));
			// Each value is stored as its string form via "" + value, so a numeric score of 4.5 is
			// kept as "4.5".
			item.put("is_radio", "" + obj.get("is_radio"));
			item.put("characteristic", "" + obj.get("characteristic"));
			item.put("score", "" + obj.get("score"));
			item.put("ratings", "" + obj.get("ratings"));
			// An empty string form is replaced by the int id of the default drawable, so "image"
			// holds an Integer or a String.
			if (("" + obj.get("image")).equals("")) {
				item.put("image", R.drawable.defaultimage);
			}
			else {
				item.put("image", "" + obj.get("image"));
			}
			item.put("y_money", "" + obj.get("y_money"));
			item.put("x_money", "" + obj.get("x_money"));
			item.put("distance", "" + obj.get("distance"));
		} catch (JSONException e) {
			// A missing key makes get throw; keys put before it stay, and the partial item is
			// still added to the result.
			e.printStackTrace();
		}
	}

	// 请求数据
	private ChannelData fetchData()
	{
		ChannelData result = new ChannelData("");
		try {
			// The tracker's fix is copied to the app before the app's latitude and longitude are
			// read.
			app.refreshLocation(positionTracker);
			String map_x = "";
			String map_y = "";
			// 0 表示尚未取得坐标
			if (app.latitude != 0 && app.longitude != 0) {
				// This is reached only when both coordinates differ from 0; otherwise both
				// parameters are sent empty. map_x carries latitude: latitude 1.5 and longitude
				// 2.5 give "&map_x=1.5&map_y=2.5".
				map_x = String.valueOf(app.latitude);
				map_y = String.valueOf(app.longitude);
			}
			// 获取请求网络数据
			String requestUrl = url + "&map_x=" + map_x + "&map_y=" + map_y
					+ "&key=";
			// With no location fix, the query ends "&map_x=&map_y=&key=", so the server gets empty
			// coordinates and an empty key.
			String listData = HttpFetcher.fetchText(requestUrl, "", "");
			// 设置数组
			JSONArray jsonObjs = new JSONArray(listData);
			// Text that is not a JSON array throws in the constructor above and lands in the catch
			// block.
			if (jsonObjs == null || jsonObjs.length() < 1) {
				return result;
			}
			for (int i = 0; jsonObjs != null && i < jsonObjs.length(); i++) {
				JSONObject jsonobj = jsonObjs.getJSONObject(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
				fillItem(jsonobj, item);
				result.getTopList().add(item);
			}
		} catch (Exception e) {
			// Rows parsed before a failure remain in result and are returned, so a failure midway
			// can still produce what 1.
			e.printStackTrace();

			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(data);
			errorHandler.sendMessage(message);
			// the failed page is asked for again by the next load-more
			if (!refreshing)
				page--;
		}

		return result;
	}

	class HomeScenicLoader implements Runnable {

		@Override
		public void run()
		{
			Message message = new Message();
			long curTime = System.currentTimeMillis();
			if (!isNetworkAvailable()) {
				Message mes = new Message();
				mes.what = 0;
				resultHandler.sendMessage(mes);
			}
			else {
				if (!refreshing) {
					page++; // 记录下一页数据
				}

				ChannelData listData = fetchData();

				// An empty list results from an empty reply as well as from a failed fetch, so a
				// failure sends what 2 after the error message.
				if (listData.getTopList().isEmpty()) { // 如果没有数据
					message.what = 2;
					resultHandler.sendMessage(message);
				}
				else {
					lastLoadTime = curTime; // 记录本次加载数据的时间
					message.obj = listData;
					message.what = 1;
					resultHandler.sendMessage(message);
				}
			}
		}
	}

	public boolean isNetworkAvailable()
	{
		boolean state = false;
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr.getActiveNetworkInfo() != null) {
			state = connMgr.getActiveNetworkInfo().isAvailable();
		}
		return state;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// 设置menu
		menu.add(Menu.NONE, 0, 0, "刷新");
		menu.add(Menu.NONE, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The ids match onCreateOptionsMenu: 0 reloads from page 1 and 1 closes the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// 处理menu item
		if (item.getItemId() == 0) {
			refresh();
		}
		else if (item.getItemId() == 1) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// 停止定位监听
		if (positionTracker != null) {
			positionTracker.stopListening();
		}
	}

	/**
	 * onCreate runs before onStart, so the first refresh may fetch before listening begins;
	 * fetchData then sends empty coordinates if the app still holds 0 for either value.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		// 开始定位监听
		if (positionTracker != null) {
			positionTracker.startListening();
		}
	}
}
