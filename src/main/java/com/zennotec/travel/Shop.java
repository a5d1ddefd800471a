/*
 * Lists food, entertainment or shopping places, chosen by the intent "type" ("0", "1" or anything
 * else), either as the user's stored favourites or as pages fetched from the server. Paging and
 * filter state (page, isRefresh, searchKey, order, classId) lives in fields shared by the
 * listeners and ListLoader. refresh resets to page 1, and loadMore lets the worker thread advance
 * page. fetchList waits briefly for a location fix from the AMap listener, builds the query, and
 * parses each JSON object into a HashMap row. Data goes to dataHandler and failures go to
 * messageHandler.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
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
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.zennotec.adapter.ShopListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.bean.TextPair;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美食、娱乐、购物列表页面
 * 
 * 
 */
public class Shop extends Activity implements AMapLocationListener {
	MyApp app;
	ProgressDialog progressDialog = null;
	XListView listView = null;
	TextView classSpinner = null;
	TextView orderSpinner = null;
	private TextView titleView = null;
	private LinearLayout searchLayout = null;
	private ImageView backView = null;
	private ImageView searchView = null;

	private int pendingLoads = 0;

	private Integer categoryId;
	private boolean isMyList = false;

	/**
	 * True means the next load starts from page 1; false makes ListLoader advance page before
	 * fetching.
	 */
	boolean isRefresh = true;
	ShopListAdapter adapter = null;

	private int page = 1;
	/**
	 * Set to the start time of each load that reached fetchList, including loads that failed.
	 */
	private long lastUpdateTime = 0;

	/**
	 * These strings are sent verbatim as the type, order and class query parameters; only
	 * searchKey is URL-encoded.
	 */
	String type = "0";
	String order = "2";
	String classId = "";
	String searchKey = "";
	ChannelData itemList = new ChannelData("list");
	private String listUrl = "http://m.cityguide.example/index.php?r=mobile/topicInfo/index";

	ArrayList<TextPair> categories = null;

	private LocationManagerProxy mAMapLocationManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop);

		app = (MyApp) getApplicationContext();

		// 初始化定位
		mAMapLocationManager = LocationManagerProxy.getInstance(this);
		// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
		// 注意设置合适的定位时间的间隔，并且在合适时间调用removeUpdates()方法来取消定位请求
		mAMapLocationManager.setGpsEnable(true);
		// 设置定位监听
		mAMapLocationManager.requestLocationUpdates(
				"lbs", 5000, 10, this);

		isMyList = this.getIntent().getBooleanExtra("ismy", false);
		type = this.getIntent().getStringExtra("type");
		// The sort code selects which stored favourites list loadStoreList returns.
		categoryId = app.toSortCode(type);

		bindViews();
		bindListeners();
		setupTitle();

		// Favourites mode shows the stored list with no network load, and search, pull-to-refresh
		// and load-more are all turned off.
		if (isMyList) {
			if (type.equals("0")) {
				this.titleView.setText("美食收藏列表");
			} else if (type.equals("1")) {
				this.titleView.setText("娱乐收藏列表");
			} else {
				this.titleView.setText("购物收藏列表");
			}
			searchView.setVisibility(View.GONE);
			searchLayout.setVisibility(View.GONE);

			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);

			adapter = new ShopListAdapter(this, app.loadStoreList(this,
					categoryId), R.layout.shop_tpl, listView, app
					.getImageLoader());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			// The adapter wraps itemList's top list, so rows appear once loaded data is put into
			// that list.
			adapter = new ShopListAdapter(this, itemList.getTopList(),
					R.layout.shop_tpl, listView, app.getImageLoader());
			listView.setAdapter(adapter);
			refresh();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {

		// Only this overload records coordinates, and fetchList reads them from the app object.
		if (aLocation != null) {

			app.latitude = aLocation.getLatitude();
			app.longitude = aLocation.getLongitude();
		}
	}

	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	private void bindViews() {

		titleView = (TextView) this.findViewById(R.id.tvTitle);

		backView = (ImageView) this.findViewById(R.id.ivBack);

		searchView = (ImageView) this.findViewById(R.id.ivSou);
		searchLayout = (LinearLayout) this.findViewById(R.id.llSearch);

		listView = (XListView) this.findViewById(R.id.listview);
		setupListView(listView);

		classSpinner = (TextView) this.findViewById(R.id.spnClass);
		orderSpinner = (TextView) this.findViewById(R.id.spnOrder);
	}

	private void bindListeners() {
		backView.setOnClickListener(new ShopBackListener(this));
		searchView.setOnClickListener(new ShopSearchClickListener(this));
	}

	/**
	 * Clears the search key along with the page, so the next refresh fetches an unfiltered first
	 * page.
	 */
	final void resetPaging() {
		page = 1;
		searchKey = "";
	}

	private void setupTitle() {
		if (type.equals("0")) {
			this.titleView.setText("美食");
			// The category options shown by the class picker depend on type.
			categories = app.getFoodOptions();
		} else if (type.equals("1")) {
			this.titleView.setText("娱乐");
			categories = app.getEntertainmentOptions();
		} else {
			this.titleView.setText("购物");
			categories = app.getShoppingOptions();
		}

		this.orderSpinner.setOnClickListener(new ShopOrderClickListener(this));
		this.classSpinner.setOnClickListener(new ShopTypeClickListener(this));
	}

	final void refresh() {

		isRefresh = true;
		page = 1;

		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
		new Thread(new ListLoader()).start();
	}

	final void loadMore() {

		// Page is not touched here; ListLoader increments it on the worker thread because
		// isRefresh is false.
		isRefresh = false;
		new Thread(new ListLoader()).start();
	}

	Handler messageHandler = new ShopErrorHandler(this);

	Handler dataHandler = new ShopLoadHandler(this);

	/**
	 * 内容加载器
	 * 
	 * 
	 */
	class ListLoader implements Runnable {
		public ListLoader() {
		}

		@Override
		public void run() {
			Message msg = new Message();
			long loadTime = System.currentTimeMillis();
			if (!isNetworkAvailable()) {
				Message m = new Message();
				m.what = 0;
				dataHandler.sendMessage(m);
			} else {
				if (!isRefresh) {
					// Example: on page 1, load-more fetches page 2; if that fetch fails, fetchList
					// steps page back to 1.
					page++;
				}
				ChannelData data = fetchList();
				lastUpdateTime = loadTime;

				// A failed fetch still posts what 1, with an empty ChannelData, because the error
				// was reported separately to messageHandler.
				msg.obj = data;
				msg.what = 1;
				dataHandler.sendMessage(msg);
			}
		}

	};

	/**
	 * 设置ListView
	 */
	private void setupListView(XListView listView) {

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new ShopListListener(this));

		listView.setOnItemClickListener(new ShopItemClickListener(this));
	}

	private void parseItem(JSONObject child, HashMap<String, Object> itemMap) {

		try {
			itemMap.put("id", "" + child.get("id"));
			
			itemMap.put("name", "" + child.get("name"));
			
			itemMap.put("money", "" + child.get("money"));
			
			itemMap.put("characteristic", ""
					+ child.get("characteristic"));
			
			itemMap.put("score", "" + child.get("score"));

			// An empty image string stores the default drawable's Integer resource id instead of a
			// URL String, so readers of "image" must handle both types.
			if (("" + child.get("image")).equals("")) {
				itemMap.put("image", R.drawable.defaultimage);
			} else {
				itemMap.put("image", "" + child.get("image"));
			}
			
			itemMap.put("distance", "" + child.get("distance"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载内容
	 */
	private ChannelData fetchList() {
		ChannelData data = new ChannelData("");
		try {
			int errorTimes = 0;
			// Waits up to three seconds for a location fix: errorTimes goes 0→1→2→3 over three
			// one-second sleeps. After that the fetch proceeds even if longitude is still 0.
			while (app.longitude == 0 && errorTimes <= 2) {

				Thread.sleep(1000);
				errorTimes++;
			}
			// map_x carries latitude and map_y carries longitude.
			String respData = HttpFetcher.fetchText(this.listUrl + "&type="
					+ type + "&order=" + this.order + "&class="
					+ this.classId + "&page=" + this.page + "&map_x=" + app.latitude + "&map_y=" + app.longitude + "&key=" + URLEncoder.encode(this.searchKey, "UTF-8"), "", "");

			JSONArray arr = new JSONArray(respData);
			// An empty array adds no rows, so the handler receives an empty list.
			if (arr != null && arr.length() >= 1) {
				for (int i = 0; arr != null && i < arr.length(); i++) {
					JSONObject child = arr.getJSONObject(i);
					HashMap<String, Object> itemMap = new HashMap<String, Object>();
					parseItem(child, itemMap);
					data.getTopList().add(itemMap);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The error text travels in the bundle under "errorinfo".
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("errorinfo", "连接服务器失败,请重试");
			msg.setData(b);
			messageHandler.sendMessage(msg);
			// the failed page is asked for again by the next load-more
			if (!isRefresh)
				page--;
		}
		return data;
	}

	/**
	 * 判断网络
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
				.isAvailable() : false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 refreshes and item id 1 closes the activity, matching onOptionsItemSelected.
		menu.add(0, 0, 0, "刷新");
		menu.add(0, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			refresh();
		} else if (item.getItemId() == 1) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 恢复onPause中解除的定位
		if (mAMapLocationManager != null) {
			// Restores the updates removed in onPause, using the same interval and distance as
			// onCreate.
			mAMapLocationManager.requestLocationUpdates("lbs", 5000, 10, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			// After the manager is destroyed, the field is cleared so that the null checks in
			// onResume and onPause skip it.
			mAMapLocationManager.destory();
		}
		mAMapLocationManager = null;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
