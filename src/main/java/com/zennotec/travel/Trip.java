/*
 * Lists trips from a paged server query, or the stored favourites when the launching intent sets
 * the "ismy" flag. In browsing mode the adapter is bound to tripList and refreshData is started.
 * refreshData and loadMore both run TripLoader on a new thread; it fetches through fetchTrips and
 * posts the result to resultHandler, while fetch failures are reported to errorHandler. The UI
 * thread and the loader share the page and refreshing fields: refreshing decides whether the
 * loader advances the page. The filter fields order, channel and key shape each request.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import com.zennotec.adapter.DaysListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trip extends Activity {
	
	MyApp app;
	ProgressDialog progressDialog = null;
	private LinearLayout searchLayout = null;
	private TextView titleView = null;
	private ImageView backView = null;
	XListView listView = null;
	TextView classView = null;
	TextView orderView = null;
	private ImageView searchButton = null;
	private int itemCount = 0;
	private boolean isMyTrips = false;
	/**
	 * Must be set before each loader starts, because the loader reads it to decide whether to step
	 * the page.
	 */
	boolean refreshing = true;
	//listview update vars
	DaysListAdapter adapter = null;
	private int page = 1;
	//filter vars
	String order = "";   //默认排序
	String channel = "";   //默认全部分类
	String key = "";   //默认空关键词
	
	//DATA STORE
	private long lastUpdate = 0;
	/**
	 * Its top list backs the browsing adapter's rows, while each fetch builds a separate
	 * ChannelData and hands it to resultHandler.
	 */
	ChannelData tripList = new ChannelData("list");

	private String tripsURL = "http://travel.example/index.php?r=mobile/viewLine/list";
	
	Handler errorHandler = new TripErrorHandler(this);
	Handler resultHandler = new TripResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 无标题
        setContentView(R.layout.trip);
		isMyTrips = getIntent().getBooleanExtra("ismy", false);
		app = (MyApp) getApplicationContext();
		bindViews();
		setClickListeners();
		setSpinnerListeners();
		
		// Favourites mode reads list 2 from the application's store, hides the search controls and
		// turns off both pull gestures.
		if(isMyTrips) {
			searchLayout.setVisibility(View.GONE);
			searchButton.setVisibility(View.GONE);
			titleView.setText("行程收藏列表");
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(false);
			adapter = new DaysListAdapter(this, app.loadStoreList(this, 2), R.layout.trip_tpl, listView, app.getImageLoader());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else{
			// 设置默认使用的适配器
			adapter = new DaysListAdapter(this, tripList.getTopList(), R.layout.trip_tpl, listView, app.getImageLoader());
			listView.setAdapter(adapter);
			refreshData();
		}
	}
	//控件初始化
	private void bindViews(){
		titleView = (TextView) findViewById(R.id.tvTitle);
		backView = (ImageView) findViewById(R.id.ivBack);
		searchButton = (ImageView) findViewById(R.id.ivSou);
		searchLayout = (LinearLayout) findViewById(R.id.llSearch);
		
		//获取列表视图 并添加点击监听器
		listView = (XListView) findViewById(R.id.listview);
		setupListView(listView);
		
		classView = (TextView) findViewById(R.id.spnClass);
		orderView = (TextView) findViewById(R.id.spnOrder);
	}
	//点击监听器设置
	private void setClickListeners(){
		backView.setOnClickListener(new TripCloseListener(this));
		searchButton.setOnClickListener(new TripSearchListener(this));
	}
	//重置查询条件  关键词、当前页
	final void resetQuery(){
		// Order and channel are left as set, so a reset search keeps the chosen sort and category.
		page = 1;
		key = "";
	}
	//选择监听器设置
    private void setSpinnerListeners(){
		orderView.setOnClickListener(new TripPickerListener(this));
		classView.setOnClickListener(new TripSecondPickerListener(this));
    }

	final void refreshData(){
		//do refresh
		this.refreshing = true;
		page = 1;
		// The dialog is cancelable, so a back press can dismiss it while the load runs.
		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
		new Thread(new TripLoader()).start();
	}
	
	final void loadMore(){
		this.refreshing = false;
		new Thread(new TripLoader()).start();
	}
	
	// 初始化listview 
	private void setupListView(XListView lw) {
		lw.setPullLoadEnable(true);
		lw.setXListViewListener(new TripListListener(this));
		lw.setOnItemClickListener(new TripItemClickListener(this));
	}
	
	class TripLoader implements Runnable{
		public TripLoader(){}
		@Override
		public void run() {
			
			Message msg = new Message();
			long now = System.currentTimeMillis();
			ChannelData trips = null; 
			if(isNetworkAvailable()){
				// Only a load-more advances the page; e.g. at page 3 a load-more requests page 4,
				// and if that fetch throws, fetchTrips puts page back to 3 so the next load-more
				// asks for 4 again.
				if(!refreshing) page ++ ;
				trips = Trip.this.fetchTrips();
				// Stamped even when the fetch failed, since fetchTrips returns empty data rather
				// than throwing.
				Trip.this.lastUpdate = now;
				msg.obj = trips;
				msg.what = 1;
				Trip.this.resultHandler.sendMessage(msg);
			}else{
				// Without a connection the result handler gets what 0 and no data.
				msg = new Message();
				msg.what = 0;
				Trip.this.resultHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * 解析单条行程
	 * 
	 */
	private void parseItem(JSONObject tmp, HashMap<String, Object> item){		
			try {
				item.put("xid", ""+tmp.get("xid"));
				item.put("name", ""+tmp.get("name"));
				item.put("days", ""+tmp.get("days"));
				// An empty image field stores the bundled default drawable's resource id, so
				// "image" holds either a URL string or an Integer.
				if(("" + tmp.get("image")).equals("")){
					item.put("image", R.drawable.defaultimage);
				}else{
					item.put("image", ""+tmp.get("image"));
				}
			} catch (JSONException e) {
				// A missing key stops the filling here; keys already put stay, and the caller
				// still adds the partly filled item.
				e.printStackTrace();
			}

	}

	/**
	 * 取得行程列表
	 */
	private ChannelData fetchTrips() {
		ChannelData data = new ChannelData("");
		try {
			// Only key is URL-encoded as UTF-8; order and channel are appended as they stand, and
			// page is whatever the loader last set.
			String requrl = tripsURL + "&order=" + order + "&class=" + channel + "&page=" + page + "&key=" + URLEncoder.encode(key, "UTF-8");
			
			String json = HttpFetcher.fetchText(requrl, "", "");
			JSONArray items = new JSONArray(json);
			// An empty array adds nothing, so the caller gets a ChannelData with an empty top
			// list.
			if (items != null && items.length() >= 1) {
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject tmp = items.getJSONObject(i);
					HashMap<String, Object> item = new HashMap<String, Object>();
					parseItem(tmp, item);
					data.getTopList().add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putString("errorinfo", "连接服务器失败,请重试");
			msg.setData(b);
			// Any failure, network or JSON, reaches errorHandler with the message under errorinfo,
			// and the empty data is still returned.
			errorHandler.sendMessage(msg);
			// the failed page is asked for again by the next load-more
			if (!refreshing)
				page--;
		}
		return data;
	}
	
	public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network counts as unavailable.
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "刷新");
		menu.add(0, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids match those added in onCreateOptionsMenu: 0 refreshes, 1 closes the screen.
		if (item.getItemId() == 0) {
			refreshData();
		} else if (item.getItemId() == 1){
			this.finish();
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
