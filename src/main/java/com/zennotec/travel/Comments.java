/*
 * Paged comment list for one spot or shop. refresh reloads page 1 behind a progress dialog,
 * loadMore asks for the page after pageNo, and both run a CommentLoader thread that calls
 * fetchComments and posts a result code to dataHandler. pageNo advances only once a load-more
 * brings back rows, so a failed or empty load-more leaves it unchanged. A failed fetch also posts
 * an error text to errorHandler.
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

import com.zennotec.adapter.CommentListAdapter;
import com.zennotec.bean.ChannelData;
import com.zennotec.image.HttpFetcher;
import com.zennotec.widget.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All comments of one spot or shop ("id"; "type" 0 scenic spot, 1 shop), a page at a time.
 */
public class Comments extends Activity {

	private MyApp app;
	ProgressDialog progressDialog = null;
	private TextView titleView = null;
	private ImageView backView = null;
	XListView listView = null;
	/**
	 * True for a page-1 reload, false for load-more; it picks the page to fetch and whether pageNo
	 * advances.
	 */
	boolean isRefresh = true;
	CommentListAdapter adapter = null;
	/**
	 * Last page that came back with rows.
	 */
	private int pageNo = 1;
	private String id = "";
	private String type = "";
	ChannelData channelData = new ChannelData("list");
	private String listUrl = "http://mtravel.example/index.php?r=mobile/Comment/list";

	Handler errorHandler = new CommentsErrorHandler(this);
	Handler dataHandler = new CommentsResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comments);
		app = (MyApp) getApplicationContext();
		// Both extras are joined into the query as they are; a missing extra becomes the text
		// "null" there.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");

		titleView = (TextView) findViewById(R.id.tvTitle);
		backView = (ImageView) findViewById(R.id.ivBack);
		listView = (XListView) findViewById(R.id.listview);
		titleView.setText("全部评论");
		backView.setOnClickListener(new CommentsCloseListener(this));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new CommentsListListener(this));
		listView.setOnItemClickListener(new CommentsItemClickListener(this));

		adapter = new CommentListAdapter(this, channelData.getTopList(), R.layout.comments_tpl, listView, app.getImageLoader());
		listView.setAdapter(adapter);
		refresh();
	}

	final void refresh() {
		isRefresh = true;
		pageNo = 1;
		progressDialog = ProgressDialog.show(this, "", "正在刷新数据", true, true);
		new Thread(new CommentLoader()).start();
	}

	final void loadMore() {
		isRefresh = false;
		new Thread(new CommentLoader()).start();
	}

	private ChannelData fetchComments(int page) {
		ChannelData data = new ChannelData("");
		try {
			// Example: id 42, type 0, page 2 gives the list url plus "&pid=42&type=0&page=2".
			String text = HttpFetcher.fetchText(listUrl + "&pid=" + id + "&type=" + type + "&page=" + page, "", "");
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				HashMap<String, Object> item = new HashMap<String, Object>();
				// A missing key throws to the outer catch, which leaves the rows parsed so far in
				// data.
				item.put("user_name", "" + json.get("user_name"));
				item.put("text", "" + json.get("text"));
				item.put("user_type", "" + json.get("user_type"));
				data.getTopList().add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("errorinfo", "连接服务器失败,请重试");
			msg.setData(b);
			errorHandler.sendMessage(msg);
		}
		// After a failure this can be empty or hold the rows read before the error.
		return data;
	}


	/**
	 * Loads page 1 on refresh, else the next page; an empty page only ends the list animation.
	 */
	class CommentLoader implements Runnable {
		public void run() {
			Message msg = new Message();
			// No network: code 0 is posted, nothing is fetched and pageNo is untouched.
			if (!app.isNetworkAvailable()) {
				msg.what = 0;
				dataHandler.sendMessage(msg);
				return;
			}
			// With pageNo 2, load-more fetches page 3 while refresh fetches 1, which refresh has
			// just set.
			ChannelData data = fetchComments(isRefresh ? pageNo : pageNo + 1);
			if (data.getTopList().isEmpty()) {
				msg.what = 2;
			} else {
				// Only load-more moves pageNo, e.g. from 2 to 3 once page 3 has rows.
				if (!isRefresh)
					pageNo++;
				msg.obj = data;
				msg.what = 1;
			}
			dataHandler.sendMessage(msg);
		}
	}
}
