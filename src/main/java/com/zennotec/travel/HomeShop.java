/*
 * Shows a list of places in one of three categories, chosen by the launching intent's "type"
 * extra. onCreate reads the type, sets a matching title, hides the search controls, disables pull
 * loading, binds a ShopListAdapter over dataResult's top list and calls refresh. HomeShopLoader
 * then runs on a new thread. It skips a page-1 load repeated within 30 seconds, checks
 * connectivity, and calls fetchData with the type and the app's latest coordinates. It reports to
 * resultHandler with what 0, 1 or 2. Location listening follows onStart and onDestroy.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.zennotec.adapter.ShopListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.location.GeoLocator;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeShop extends Activity {
	// 创建应用程序对象
	private MyApp app;
	private Integer category;
	// 数据加载进度对话框
	ProgressDialog progressDialog = null;
	// 列表
	XListView listView = null;
	private Spinner categorySpinner = null;
	private Spinner sortSpinner = null;
	// 页面标题
	private TextView titleView = null;
	// 搜索控件
	private LinearLayout searchBar = null;
	// 返回按钮
	private ImageView backButton = null;
	// 搜索按钮
	private ImageView searchButton = null;

	private boolean loading = false;
	boolean refreshing = true;
	// 自定义数据绑定Adapter
	ShopListAdapter adapter = null;
	// 当前页面
	private int page = 1;
	/**
	 * onCreate overwrites this with the "type" extra, and setTitleByType calls equals on it, so
	 * the launching intent must supply it; it is also sent as the &type= query value.
	 */
	String type = "0";
	private String searchKey = "";
	private String searchText = "";
	// 最近一次下载数据时间
	private long lastLoadTime = 0;
	// 结果
	ChannelData dataResult = new ChannelData("list");
	// 结果地址
	private String url = "http://mtravel.example/index.php?r=mobile/topicInfo/youhui";
	// 定位器
	private GeoLocator positionTracker = null;
	// Handlers
	Handler errorHandler = new HomeShopErrorHandler(this);
	Handler resultHandler = new HomeShopHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop);

		app = (MyApp) getApplicationContext();
		positionTracker = app.getLocationHelper();
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		category = app.toSortCode(type);

		initViews();
		bindClick();
		setTitleByType();
		searchButton.setVisibility(View.GONE);
		searchBar.setVisibility(View.GONE);
		// setupList enabled pull loading from initViews; this later call overrides it.
		listView.setPullLoadEnable(false);
		adapter = new ShopListAdapter(this, dataResult.getTopList(),
				R.layout.shop_tpl, listView, app.getImageLoader());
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
		backButton.setOnClickListener(new HomeShopBackListener(this));
	}

	private void setTitleByType()
	{
		// The match is on exact strings: "0" and "1" pick their titles, and every other value, for
		// example "2", falls to the last branch.
		if (type.equals("0")) {
			titleView.setText("美食"); // 美食
		}
		else if (type.equals("1")) {
			titleView.setText("娱乐"); // 娱乐
		}
		else { // 购物
			titleView.setText("购物");
		}
	}

	// 刷新数据
	final void refresh()
	{
		refreshing = true;
		page = 1;
		progressDialog = ProgressDialog
				.show(HomeShop.this, "", "正在刷新数据", true, true);
		new Thread(new HomeShopLoader()).start();
	}

	final void loadMore()
	{
		refreshing = false;

		new Thread(new HomeShopLoader()).start();
	}

	private void setupList(XListView listView)
	{
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new HomeShopListListener(this));
		listView.setOnItemClickListener(new HomeShopItemClickListener(this));
	}

	private void fillItem(JSONObject obj, HashMap<String, Object> item)
	{
		try {
			item.put("id", "" + obj.get("id"));
			item.put("name", "" + obj.get("name"));
			item.put("money", "" + obj.get("money"));
			item.put("characteristic", "" + obj.get("characteristic"));
			item.put("score", "" + obj.get("score"));
			// An empty string form is replaced by the int id of the default drawable, so "image"
			// holds an Integer or a String.
			if (("" + obj.get("image")).equals("")) {
				item.put("image", R.drawable.defaultimage);
			}
			else {
				item.put("image", "" + obj.get("image"));
			}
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
			// The tracker's fix is copied to the app before the coordinates are read.
			app.refreshLocation(positionTracker);
			String map_x = "";
			String map_y = "";
			// 0 表示尚未取得坐标
			if (app.latitude != 0 && app.longitude != 0) {
				// This runs only when neither coordinate is 0; otherwise map_x and map_y are
				// sent empty.
				map_x = String.valueOf(app.latitude);
				map_y = String.valueOf(app.longitude);
			}

			// 获取请求网络数据
			String requestUrl = url + "&type=" + type + "&map_x=" + map_x
					+ "&map_y=" + map_y;
			// For type "1" with latitude 1.5 and longitude 2.5, the query gets
			// "&type=1&map_x=1.5&map_y=2.5"; with no location fix, it ends "&map_x=&map_y=".
			String listData = HttpFetcher.fetchText(requestUrl, "", "");

			// 设置数组
			JSONArray jsonObjs = new JSONArray(listData);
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

	class HomeShopLoader implements Runnable {

		@Override
		public void run()
		{
			Message message = new Message();
			long curTime = System.currentTimeMillis();
			// A load with page 1 within 30 s of the last successful load only sends what 2: if
			// data loaded at t, a refresh at t+10 s is skipped and one at t+31 s fetches. The
			// check comes before the page advance, so a load-more while page is still 1 is skipped
			// the same way.
			if (page == 1 && lastLoadTime != 0 && curTime - lastLoadTime < 30 * 1000) {
				message.what = 2; // 重复加载
				resultHandler.sendMessage(message);
			}
			else {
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
					// An empty list comes from an empty reply or from a failed fetch, so a failure
					// sends what 2 after the error message.
					if (listData.getTopList().isEmpty()) { // 如果没有数据
						message.what = 2;
						resultHandler.sendMessage(message);
					}
					else {
						// Only a non-empty result sets the start of the 30 s window; empty or
						// failed loads leave the previous time in place.
						lastLoadTime = curTime; // 记录本次加载数据的时间
						message.obj = listData;
						message.what = 1;
						resultHandler.sendMessage(message);
					}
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
