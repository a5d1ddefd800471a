package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;
import java.util.Date;

class TabActiveLoadHandler extends Handler {
	final TabActive tabActive;

	TabActiveLoadHandler(TabActive tabActive) {
		this.tabActive = tabActive;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes: 0 load failed, 1 msg.obj holds a ChannelData page, 2 touches no data and only the
		// list view.
		switch (msg.what) {
		// 消息代码0:获取数据遇到错误
		case 0:
			// Clearing refreshing on error means the next page result is appended instead of
			// replacing the lists.
			tabActive.refreshing = false;
			tabActive.listView.stopRefresh();
			tabActive.listView.stopLoadMore();
			Toast.makeText(tabActive, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
			break;
		// 消息代码1:创建列表
		case 1:
			// 加载第一页数据
			if (tabActive.refreshing) {
				// A refresh replaces both lists; otherwise the new page is appended to them.
				tabActive.listData.getTopList().clear();
				tabActive.listData.getNewsList().clear();
			}

			// This must run before the copy and clear below, because the source list is empty
			// afterwards. With fewer than 10 items, for example 7, pull-to-load is turned off;
			// 10 or more keeps it on.
			if (((ChannelData) msg.obj).getNewsList().size() < 10) {
				tabActive.listView.setPullLoadEnable(false);
				tabActive.listView.setHeaderDividersEnabled(false);
			} else {
				tabActive.listView.setPullLoadEnable(true);
			}

			// 把新的数据复制过去
			tabActive.listData.getNewsList().addAll(((ChannelData) msg.obj).getNewsList());
			tabActive.listData.getTopList().addAll(((ChannelData) msg.obj).getTopList());

			// 清空临时数据
			((ChannelData) msg.obj).getTopList().clear();
			((ChannelData) msg.obj).getNewsList().clear();

			// 更新视图
			tabActive.adapter.notifyDataSetChanged();

			if (tabActive.refreshing) {
				tabActive.listView.setSelection(1);
				tabActive.listView.stopRefresh();
				tabActive.listView.stopLoadMore();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateString = sdf.format(new Date());
				tabActive.listView.setRefreshTime(dateString);
			} else {
				tabActive.listView.stopLoadMore();
			}
			break;
		case 2:
			if (tabActive.refreshing) {
				tabActive.listView.setSelection(1);
				tabActive.listView.stopRefresh();
			} else {
				tabActive.listView.stopLoadMore();
			}
			break;
		}

		// 关闭等待窗口
		if (tabActive.progressDialog != null) {
			// Reached for every code, including unhandled ones, so the dialog always closes.
			tabActive.progressDialog.dismiss();
		}
	}
}
