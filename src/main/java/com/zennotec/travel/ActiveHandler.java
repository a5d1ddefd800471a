/*
 * Merges list pages delivered by message into the Active screen's shared channelData and drives
 * its pull-to-refresh list. Active's refreshing flag decides whether a page replaces the current
 * rows or is appended to them. Every message, including an unknown code, ends by dismissing the
 * progress dialog.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;

class ActiveHandler extends Handler {
	final Active active;

	ActiveHandler(Active active) {
		this.active = active;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 carries a ChannelData in msg.obj, code 2 only ends the pending refresh or
		// load-more, and code 0 reports a network failure.
		switch (msg.what) {
		case 1:
			if (active.refreshing) {
				active.channelData.getTopList().clear();
				active.channelData.getNewsList().clear();
			}
			active.channelData.getNewsList().addAll(
					((ChannelData) msg.obj).getNewsList());
			active.channelData.getTopList().addAll(
					((ChannelData) msg.obj).getTopList());
			((ChannelData) msg.obj).getTopList().clear();
			((ChannelData) msg.obj).getNewsList().clear();
			// By now the incoming ChannelData's lists have been emptied, so only
			// active.channelData holds the rows the adapter shows.
			active.adapter.notifyDataSetChanged();
			if (active.refreshing) {
				active.listView.setSelection(1);
				active.listView.stopRefresh();
				active.listView.stopLoadMore();
				// The refresh label gets the current local time as year-month-day and 24-hour
				// hour:minute:second.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sdf.format(new java.util.Date());
				active.listView.setRefreshTime(date);
			} else {
				active.listView.stopLoadMore();
			}
			break;
		case 2:
			if (active.refreshing) {
				active.listView.setSelection(1);
				active.listView.stopRefresh();
			} else {
				active.listView.stopLoadMore();
			}
			break;
		case 0:
			// With refreshing cleared, the next page that arrives is appended unless it is set
			// again first.
			active.refreshing = false;
			active.listView.stopRefresh();
			active.listView.stopLoadMore();
			Toast.makeText(active, "网络错误，无法连接到服务器",
					Toast.LENGTH_SHORT).show();
			break;
		}
		if (active.progressDialog != null) {
			active.progressDialog.dismiss();
		}
	}
}
