/*
 * Lists the signed-in user's ticket orders in an XListView. refreshData and loadMore set isRefresh
 * and pageNo, then start an OrderLoader thread, which calls fetchOrders. fetchOrders reads the
 * user id from shared preferences, fetches the list, decrypts and URL-decodes it and copies each
 * JSON order into a HashMap of strings. OrderLoader reports to dataHandler with what 0 (no
 * network), 1 (ChannelData in obj) or 2 (no orders); fetch failures also go to errorHandler.
 * isRefresh, pageNo and lastRefreshTime are shared between the UI thread and the loader threads.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import com.zennotec.adapter.OrderListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.Crypto;
import com.zennotec.image.HttpFetcher;
import com.zennotec.image.PrefKeys;
import com.zennotec.widget.XListView;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketOrder extends Activity {

	private MyApp app;
	
	ProgressDialog progressDialog = null;
	
	private TextView titleView = null;
	private LinearLayout searchLayout = null;
	XListView listView = null;
	
	private ImageView backView = null;	
	
	/**
	 * True for a full refresh, false for load more; it decides whether pageNo is advanced and
	 * rolled back.
	 */
	boolean isRefresh = true;
	
	OrderListAdapter adapter = null;	
	private int pageNo = 1;
	private String emptyText = "";
	private String statusText = "";		
	/**
	 * Set only when a load returns at least one order.
	 */
	private long lastRefreshTime = 0;
	
	/**
	 * Its top list is the list the adapter shows.
	 */
	ChannelData orderList = new ChannelData("list");
	
	private String orderListUrl = "http://m.tourguide.example/index.php?r=mobile/ViewTicketOrder/List"; 
	
	Handler errorHandler = new TicketOrderErrorHandler(this);
	Handler dataHandler = new TicketOrderResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticketorder);
		
		app = (MyApp)getApplicationContext();		
				
		initViews();		
		initListeners();
		setupExtras();
		
		adapter = new OrderListAdapter(this, orderList.getTopList(), R.layout.ticketorder_tpl, listView, app.getImageLoader());
		listView.setAdapter(adapter);
		
		this.refreshData();
	}
	
	private void initViews(){		
		titleView = (TextView) findViewById(R.id.tvTitle);		
		backView = (ImageView) findViewById(R.id.ivBack);
		searchLayout = (LinearLayout) findViewById(R.id.llSearch);
		listView = (XListView) findViewById(R.id.listview);
		
		setupListView(listView);
	}
	
	private void initListeners(){	
		backView.setOnClickListener(new TicketOrderCloseListener(this));		
	}
	
	private void setupExtras(){		
	}
	
	final void refreshData() {
		isRefresh = true;
		pageNo = 1;
		
		// Indeterminate and cancelable, shown before the loader thread starts.
		progressDialog = ProgressDialog.show(TicketOrder.this, "", "正在刷新数据", true, true);
		
		new Thread(new OrderLoader()).start();
	}

	/**
	 * Unlike refreshData it keeps pageNo, which OrderLoader advances, and shows no dialog.
	 */
	final void loadMore() {
		isRefresh = false;
		
		new Thread(new OrderLoader()).start();
	}

	private void setupListView(XListView listView) {
		// Pull to load and pull to refresh are both off, so loads start from onCreate or the
		// refresh menu item.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		listView.setXListViewListener(new TicketOrderListListener(this));
		listView.setOnItemClickListener(new TicketOrderItemClickListener(this));
	}
	
	/**
	 * Each value goes through + "", so JSON null becomes "null"; a missing key throws, leaving the
	 * keys before it set and the rest absent.
	 */
	private void fillOrderMap(JSONObject map, HashMap<String, Object> res) {
		try {					
			res.put("id", map.get("id") + "");
			res.put("orderid", map.get("orderid") + "");
			res.put("name", map.get("name") + "");
			res.put("mobile", map.get("mobile") + "");
			res.put("createtime", map.get("createtime") + "");
			res.put("status", map.get("status") + "");
			res.put("ticketinfo", map.get("ticketinfo") + "");
			res.put("cid", map.get("cid") + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private ChannelData fetchOrders() {
		int i = 0;
		
		ChannelData data = new ChannelData("");
	
		try {	
			// With no stored login the id is "", and the request is sent with an empty userid.
			SharedPreferences sp = getSharedPreferences(PrefKeys.shareLoginTagKey, Context.MODE_PRIVATE);
			String userId = sp.getString(PrefKeys.loginIdKey, "");
			
			String text = HttpFetcher.fetchText(orderListUrl + "&userid=" + userId, "", "");
			
			// the response is encoded and URL-escaped
			text = Crypto.decrypt(text);
			text = URLDecoder.decode(text);
	
			// A reply that is not a JSON array throws and is handled by the catch below.
			JSONArray res = new JSONArray(text);
			
			// An empty array returns empty data, which OrderLoader reports as what 2.
			if (null == res || res.length() < 1) {				
				return data;
			}
			
			while (null != res && i < res.length()) {
				JSONObject map = res.getJSONObject(i);
				
				HashMap<String, Object> item = new HashMap<String, Object>();					
	
				this.fillOrderMap(map, item);
	
				data.getTopList().add(item);
	
				i++;
			}
		} catch (Exception e) {
			// A failure also returns empty data, so dataHandler gets what 2 in addition to the
			// error message.
			e.printStackTrace();
			
			Message inputMessage = new Message();
			
			Bundle b = new Bundle();
			b.putString("errorinfo", "连接服务器失败,请重试");
			inputMessage.setData(b);
			
			errorHandler.sendMessage(inputMessage);
			// the failed page is asked for again by the next load-more
			if (!isRefresh)
				pageNo--;
		}
		return data;
	}
	
	class OrderLoader implements Runnable {
		
		public OrderLoader(){
			
		}
		
		@Override
		public void run() {
			
			Message inputMessage = new Message();
			
			ChannelData data = null;
			long now = System.currentTimeMillis();
			
			if (!isNetworkAvailable()) {
				Message msg = new Message();
				msg.what = 0;
				dataHandler.sendMessage(msg);
			}else{
				// A load more moves pageNo from 1 to 2; a failed fetch moves it back to 1.
				if (!isRefresh)
					pageNo++;
				data = fetchOrders();
				
				if(data.getTopList().isEmpty()){
					inputMessage.what = 2;
					
					dataHandler.sendMessage(inputMessage);					
				}else {
					
					lastRefreshTime = now;					
					
					inputMessage.obj = data;								
				
					inputMessage.what = 1;
					dataHandler.sendMessage(inputMessage);
				}
			}
		}
	}
	
	public boolean isNetworkAvailable(){
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// No active network counts as unavailable.
		if(manager.getActiveNetworkInfo() !=null) 
			return manager.getActiveNetworkInfo().isAvailable();
		else
			return false;
	}
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		// Item ids 0 and 1 are the ones onOptionsItemSelected checks.
		menu.add(0, 0, 0, "刷新");
		menu.add(0, 1, 1, "返回");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 0) {
			refreshData();
		}else if (item.getItemId() == 1) {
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
