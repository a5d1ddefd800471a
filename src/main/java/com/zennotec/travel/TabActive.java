/*
 * Shows a paged list of items fetched as JSON from a list endpoint, filtered by order, type and
 * keyword, above a weather summary read from the app's recent-items list. refresh and loadMore
 * each start an ActiveFetchTask on a new thread. The task checks connectivity, moves the page,
 * calls fetchList and posts to resultHandler: what 1 with a ChannelData, or what 0 when offline.
 * fetchList builds its URL from the current page, order, type and keyword fields and reports
 * failures through errorHandler. The refreshing flag is set before each thread starts and decides
 * whether the page advances and whether a failure rolls it back.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotec.adapter.NewsListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabActive extends Activity {
	MyApp app = null;
	ProgressDialog progressDialog = null;
	XListView listView = null;
	TextView classView = null;
	TextView orderView = null;
	private ImageView logoImage = null;//联系
	private ImageView searchImage = null;//搜索
private LinearLayout weatherLayout = null;//天气
private TextView weatherTemp = null;//温度
private TextView weatherArea = null;//城市
private ImageView weatherImage = null;//图标
	private String query = "";
	private int count = 0;
	boolean refreshing = true;
	NewsListAdapter adapter = null;
	//访问状态
	private int page = 1;//当前页
	String order = "";//排序
	String type = "";//分类
	String keyword = "";//搜索
	private long lastUpdateTime = 0;//最后一次更新时间
	/**
	 * The adapter is built on this object's news list in onCreate; fetched pages arrive in
	 * separate ChannelData objects carried by resultHandler messages.
	 */
	ChannelData listData = new ChannelData("list");
	private String listUrl = "http://m.cityguide.example/index.php?r=mobile/info/list&class=2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabactive);

		app = (MyApp)getApplicationContext();
		initViews();
		bindListeners();
		bindHeaderListeners();
		// listView has to be found by initViews before this line, because it is passed to the
		// adapter here and given the adapter on the next line.
		adapter = new NewsListAdapter(this, listData.getNewsList(), R.layout.active_tpl, listView, app.getImageLoader());
		listView.setAdapter(adapter);
		refresh();
		showWeather();
	}

	/**
	 * Gets messages from fetchList's failure path, each carrying an "errorinfo" string in its data
	 * bundle and no what value set.
	 */
	Handler errorHandler = new TabActiveErrorHandler(this);

	/**
	 * Gets what 0 when there is no network, or what 1 with the fetched ChannelData in obj.
	 */
	Handler resultHandler = new TabActiveLoadHandler(this);

private void initViews(){
	//天气
	weatherLayout = (LinearLayout) findViewById(R.id.weather_ll);
	weatherTemp = (TextView) findViewById(R.id.weather_num);
	weatherArea = (TextView) findViewById(R.id.weather_area);
	weatherImage = (ImageView) findViewById(R.id.weather_img);
	
	listView = (XListView)findViewById(R.id.listview);
	logoImage = (ImageView) this.findViewById(R.id.ivLogo);
	searchImage = (ImageView) this.findViewById(R.id.ivSou);
	setupListView(listView);
	
	classView = (TextView)findViewById(R.id.spnClass);
	orderView = (TextView)findViewById(R.id.spnOrder);
}
/**
 * 事件绑定
 */
private void bindListeners(){
	weatherLayout.setOnClickListener(new TabActiveWeatherListener(this));
	logoImage.setOnClickListener(new TabActiveContactListener(this));
	searchImage.setOnClickListener(new TabActiveSearchListener(this));
}
private void showWeather(){
	// Index 0 is read as current conditions, which is the entry fetchWeather in TabHome puts
	// first.
	ArrayList<HashMap<String, String>> itemList = app.getRecentItems();
	if(itemList!=null && !itemList.isEmpty()){
		try{
			weatherTemp.setText(itemList.get(0).get("wendu").toString());
			weatherArea.setText(itemList.get(0).get("location").toString());
			ApplicationInfo appInfo = getApplicationInfo();
			// The drawable name is the tushi code plus "_curve", so a code "a" looks up a_curve;
			// getIdentifier returns 0 when no such drawable exists.
			int resourceId = getResources().getIdentifier(itemList.get(0).get("tushi").toString()+"_curve", "drawable", appInfo.packageName);
			weatherImage.setBackgroundResource(resourceId);
		}catch(Exception ex){
			// Reached when a key is missing, because get then returns null and toString throws.
			Log.i("x", ex.getMessage());
		}
	}
}
/**
 * Only page and keyword are reset; order and type keep their current values.
 */
final void resetPaging() {
	this.page = 1;
	this.keyword = "";
}
	
	private void bindHeaderListeners() {
		orderView.setOnClickListener(new TabActiveOrderListener(this));
		classView.setOnClickListener(new TabActiveTypeListener(this));
	}
	
	final void refresh() {
		this.refreshing = true;
		this.page = 1;
		// The last two arguments make the dialog indeterminate and cancelable by the user.
		progressDialog = ProgressDialog.show(TabActive.this, "",
				"正在刷新数据", true, true);
		new Thread(new ActiveFetchTask()).start();
	}

	final void loadMore() {
		// No dialog is shown here, and the page is advanced later by the task rather than by this
		// method.
		this.refreshing = false;

		new Thread(new ActiveFetchTask()).start();
	}

	class ActiveFetchTask implements Runnable {

		public ActiveFetchTask() {
		}

		@Override
		public void run() {
			Message msg = new Message();
			// The time is taken before the request, so lastUpdateTime records when the fetch
			// started rather than when it finished.
			long lastupdate = System.currentTimeMillis();
			// 网络连接异常
			if (!isNetworkAvailable()) {
				Message message = new Message();
				message.what = 0;
				resultHandler.sendMessage(message);
				return;
			}

			if (!refreshing) {
				// This runs on the worker thread. After a refresh the page is 1, so the first
				// load-more asks for page 2.
				page++;
			}

			// On failure fetchList returns an empty ChannelData, so a what 1 message with an empty
			// list still follows the error message.
			ChannelData channelData = fetchList();
			lastUpdateTime = lastupdate;
			msg.obj = channelData;
			msg.what = 1;
			resultHandler.sendMessage(msg);
		}

	}

	private void setupListView(XListView listView) {
		// 设置滚动更新监听器
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new TabActiveRefreshListener(
				this));
		// 设置单击监听器
		listView.setOnItemClickListener(new TabActiveItemClickListener(this));
	}

	private void parseItem(JSONObject e, HashMap<String, Object> map) {
		try {
			// Each value goes through + "", so a JSON null is stored as the text "null". A missing
			// key throws, which leaves the map partly filled.
			map.put("xid", e.get("xid") + "");
			map.put("title", e.get("title") + "");
			map.put("detail", e.get("detail") + "");
			// "image" holds an Integer drawable id when images is empty and a String otherwise, so
			// readers of the map must handle both types.
			if ((e.get("images") + "").equals("") ) {
				map.put("image", R.drawable.defaultimage);
			} else {
				map.put("image", e.get("images") + "");
			}
		} catch (JSONException e1) {

			e1.printStackTrace();
		}
	}

	private ChannelData fetchList() {
		ChannelData channelData = new ChannelData("");
		JSONArray array = null;
		try {
	
			// Only the keyword is URL-encoded. Order and type are appended as they are, so page 3
			// with nothing else set gives "&order=&type=&page=3&key=".
			String url = listUrl + "&order="+this.order+"&type="+this.type+"&page=" + this.page + "&key="+URLEncoder.encode(this.keyword, "UTF-8");
			 String resultTxt = HttpFetcher.fetchText(url, "", "");
			array = new JSONArray(resultTxt);
			// Items keep their array order. An empty array gives an empty list and no error.
			if (array != null && array.length() >= 1) {
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject e = array.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					parseItem(e, map);
					channelData.getNewsList().add(map);
				}
			}
		} catch (Exception e) {
			// 网络连接异常
			e.printStackTrace();
			// This runs on the worker thread, so the error goes to errorHandler instead of the UI.
			// A failed load-more at page 3 drops back to 2 below.
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("errorinfo", "连接服务器失败,请重试");
			message.setData(data);

			errorHandler.sendMessage(message);
			// the failed page is asked for again by the next load-more
			if (!refreshing)
				page--;
			return channelData;
		}
		return channelData;
	}

	public boolean isNetworkAvailable() {

		ConnectivityManager connectivity = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isAvalable = false;
		// The result is false when there is no active network, and true only when the active
		// network reports itself available.
		if (connectivity.getActiveNetworkInfo() != null) {
			isAvalable = connectivity.getActiveNetworkInfo().isAvailable();
		}
		return isAvalable;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids 0 and 1 are the values onOptionsItemSelected tests.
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
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
