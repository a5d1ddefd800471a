/*
 * Merges scenic list pages delivered by message into Scenic's shared dataList and drives its
 * pull-to-refresh list. Scenic's refresh flag decides whether a page replaces the current rows or
 * is appended to them. Page size and the search keyword decide whether load-more stays enabled.
 * Every message ends by dismissing the progress dialog.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;

class ScenicHandler extends Handler {
	final Scenic scenic;

	ScenicHandler(Scenic scenic) {
		this.scenic = scenic;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 carries a ChannelData in msg.obj, code 2 only ends the pending refresh or
		// load-more, and code 0 reports a network failure.
		switch (msg.what) {
		case 1:
			if (scenic.refresh) {
				scenic.dataList.getTopList().clear();
				scenic.dataList.getNewsList().clear();
			}
			// Only the top list's size is tested. For example, 7 rows turn load-more off, and 10
			// or more turn it on.
			if (((ChannelData) msg.obj).getTopList().size() < 10) {
				scenic.listView.setPullLoadEnable(false);
			} else {
				scenic.listView.setPullLoadEnable(true);
			}
			// a search result is not paged
			if (!scenic.keyword.equals("")) {
				scenic.listView.setPullLoadEnable(false);
			}
			scenic.dataList.getNewsList().addAll(
					((ChannelData) msg.obj).getNewsList());
			scenic.dataList.getTopList().addAll(
					((ChannelData) msg.obj).getTopList());
			((ChannelData) msg.obj).getTopList().clear();
			((ChannelData) msg.obj).getNewsList().clear();
			// The incoming lists are empty by now, so dataList alone holds the rows the adapter
			// shows.
			scenic.adapter.notifyDataSetChanged();
			if (scenic.refresh) {
				scenic.listView.setSelection(1);
				scenic.listView.stopRefresh();
				scenic.listView.stopLoadMore();
				// The label gets the current local time as year-month-day and 24-hour
				// hour:minute:second.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sdf.format(new java.util.Date());
				scenic.listView.setRefreshTime(date);
			} else {
				scenic.listView.stopLoadMore();
			}
			break;
		case 2:
			if (scenic.refresh) {
				scenic.listView.setSelection(1);
				scenic.listView.stopRefresh();
			} else {
				scenic.listView.stopLoadMore();
			}
			break;
		case 0:
			// With refresh cleared, the next page is appended unless the flag is set again.
			scenic.refresh = false;
			scenic.listView.stopRefresh();
			scenic.listView.stopLoadMore();
			Toast.makeText(scenic, "网络错误，无法连接到服务器",
					Toast.LENGTH_SHORT).show();
			break;
		}
		if (scenic.progressDialog != null) {
			scenic.progressDialog.dismiss();
		}
	}
}
