/*
 * Merges shop list pages delivered by message into HomeShop's shared dataResult and drives its
 * pull-to-refresh list. HomeShop's refreshing flag decides whether a page replaces the current
 * rows or is appended to them. Every message, including an unknown code, ends by dismissing the
 * progress dialog.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;

class HomeShopHandler extends Handler {
	final HomeShop homeShop;

	HomeShopHandler(HomeShop homeShop) {
		this.homeShop = homeShop;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 carries a ChannelData in msg.obj, code 2 only ends the pending refresh or
		// load-more, and code 0 reports a network failure.
		switch (msg.what) {
		case 1:
			if (homeShop.refreshing) {
				homeShop.dataResult.getTopList().clear();
				homeShop.dataResult.getNewsList().clear();
			}
			homeShop.dataResult.getNewsList().addAll(
					((ChannelData) msg.obj).getNewsList());
			homeShop.dataResult.getTopList().addAll(
					((ChannelData) msg.obj).getTopList());
			((ChannelData) msg.obj).getTopList().clear();
			((ChannelData) msg.obj).getNewsList().clear();
			// The incoming ChannelData's lists have been emptied by now, so dataResult alone holds
			// the rows the adapter shows.
			homeShop.adapter.notifyDataSetChanged();
			if (homeShop.refreshing) {
				homeShop.listView.setSelection(1);
				homeShop.listView.stopRefresh();
				homeShop.listView.stopLoadMore();
				// The label gets the current local time as year-month-day and 24-hour
				// hour:minute:second.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sdf.format(new java.util.Date());
				homeShop.listView.setRefreshTime(date);
			} else {
				homeShop.listView.stopLoadMore();
			}
			break;
		case 2:
			if (homeShop.refreshing) {
				homeShop.listView.setSelection(1);
				homeShop.listView.stopRefresh();
			} else {
				homeShop.listView.stopLoadMore();
			}
			break;
		case 0:
			// Once refreshing is cleared, the next page is appended unless the flag is set again.
			homeShop.refreshing = false;
			homeShop.listView.stopRefresh();
			homeShop.listView.stopLoadMore();
			Toast.makeText(homeShop, "网络错误，无法连接到服务器",
					Toast.LENGTH_SHORT).show();
			break;
		}
		if (homeShop.progressDialog != null) {
			homeShop.progressDialog.dismiss();
		}
	}
}
