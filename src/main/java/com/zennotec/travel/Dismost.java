/*
 * Shows a paged list of items fetched from the server as JSON. refresh resets to page 1 and shows
 * a progress dialog, and loadMore asks for the next page; both start a DismostLoader thread. That
 * thread checks connectivity, calls fetchData and sends resultHandler what 0 for no network, 1
 * with the new ChannelData in obj, or 2 when nothing came back. The page and refreshing fields are
 * shared by the UI thread and the loader thread, and together they decide which page is requested.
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

import com.zennotec.adapter.ItemListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dismost extends Activity {
	// 创建应用程序对象
	private MyApp app;
	// 数据加载进度对话框
	ProgressDialog progressDialog = null;
	// 列表
	XListView listView = null;
	// 返回按钮
	private ImageView backButton = null;
	// 页面标题
	private TextView titleView = null;
	private boolean loading = false;
	/**
	 * True for a full reload and false for load-more; the loader uses it to decide whether to
	 * advance page, and fetchData uses it to undo that advance after a failure.
	 */
	boolean refreshing = true;
	// 自定义数据绑定Adapter
	ItemListAdapter adapter = null;
	// 当前页面
	private int page = 1;
	private String searchKey = "";
	private String searchText = "";
	// 最近一次下载数据时间
	private long lastLoadTime = 0;
	// 结果
	ChannelData dataResult = new ChannelData("list");
	// 结果地址
	private String url = "http://mtravel.example/index.php?r=mobile/info/list&class=2";
	// Handlers
	Handler errorHandler = new DismostErrorHandler(this);
	Handler resultHandler = new DismostDataHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dismost);

		app = (MyApp) getApplicationContext();
		initViews();
		bindClick();

		adapter = new ItemListAdapter(this, dataResult.getTopList(),
				R.layout.active_tpl, listView, app.getImageLoader());
		listView.setAdapter(adapter);
		refresh();
	}

	private void initViews()
	{
		listView = (XListView) findViewById(R.id.listview);
		backButton = (ImageView) findViewById(R.id.ivBack);
		titleView = (TextView) findViewById(R.id.tvTitle);
		setupList(listView);
	}

	private void bindClick()
	{
		backButton.setOnClickListener(new DismostCloseListener(this));
	}

	// 刷新数据
	final void refresh()
	{
		refreshing = true;
		page = 1;
		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
		new Thread(new DismostLoader()).start();
	}

	final void loadMore()
	{
		refreshing = false;

		// page is not changed here; the loader increments it, so with page 2 loaded the next
		// request is for page 3.
		new Thread(new DismostLoader()).start();
	}

	private void setupList(XListView listView)
	{
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new DismostListListener(this));
		listView.setOnItemClickListener(new DismostItemClickListener(this));
	}

	private void fillItem(JSONObject obj, HashMap<String, Object> item)
	{
		try {
			item.put("xid", "" + obj.get("xid"));
			item.put("title", "" + obj.get("title"));
			item.put("detail", "" + obj.get("detail"));
			// A value whose string form is empty is replaced by the int id of the default
			// drawable, so "image" holds either an Integer or a String.
			if (("" + obj.get("images")).equals("")) {
				item.put("image", R.drawable.defaultimage);
			}
			else {
				item.put("image", "" + obj.get("images"));
			}
		} catch (JSONException e) {
			// A missing key makes get throw; the keys put so far stay, and fetchData still adds
			// the partial item.
			e.printStackTrace();
		}
	}

	private ChannelData fetchData()
	{
		ChannelData result = new ChannelData("");
		try {
			// 获取请求网络数据
			String requestUrl = url + "&page=" + page;
			String listData = HttpFetcher.fetchText(requestUrl, "", "");

			// 设置数组
			JSONArray jsonObjs = new JSONArray(listData);
			// The JSONArray constructor above throws on text that is not a JSON array, which lands
			// in the catch block; an empty array returns the empty result here.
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
			// Rows parsed before a failure stay in result and are returned, so a failure midway
			// can still yield a non-empty list.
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

	class DismostLoader implements Runnable {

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
				// Advancing before fetchData puts the new number in the URL: page 1 becomes 2, and
				// if the fetch fails, fetchData turns it back to 1.
				if (!refreshing) {
					page++; // 记录下一页数据
				}

				ChannelData listData = fetchData();
				// An empty list comes from an empty server reply and also from a failed fetch, so
				// a failure sends what 2 after the error message.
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

}
