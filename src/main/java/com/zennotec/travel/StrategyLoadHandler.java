/*
 * Applies page-load results for the Strategy list. Code 1 appends the fetched ChannelData lists to
 * the screen's data holder, clearing the holder first when isRefresh is set. Code 0 reports a
 * network error, and code 2 ends the pull state without new data. Every message, unknown codes
 * included, ends by dismissing the progress dialog.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;
import java.util.Date;

class StrategyLoadHandler extends Handler {
	final Strategy strategy;

	StrategyLoadHandler(Strategy strategy) {
		this.strategy = strategy;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 消息代码0:获取数据遇到错误
		case 0:
			// Clearing isRefresh on error means the next page result is appended instead of
			// replacing the lists.
			strategy.isRefresh = false;
			strategy.listView.stopRefresh();
			strategy.listView.stopLoadMore();
			Toast.makeText(strategy, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT)
					.show();
			break;
		// 消息代码1:创建列表
		case 1:
			// 加载第一页数据
			if (strategy.isRefresh) {
				strategy.dataHolder.getTopList().clear();
				strategy.dataHolder.getNewsList().clear();
			}
			// 把新的数据复制过去
			strategy.dataHolder.getNewsList().addAll(((ChannelData) msg.obj).getNewsList());
			// msg.obj must be a ChannelData. Its lists are emptied after copying, so the holder
			// keeps the only copy.
			strategy.dataHolder.getTopList().addAll(((ChannelData) msg.obj).getTopList());

			// 清空临时数据
			((ChannelData) msg.obj).getTopList().clear();
			((ChannelData) msg.obj).getNewsList().clear();

			// 更新视图
			strategy.adapter.notifyDataSetChanged();

			// A refresh ends both pull states and stamps the current local time as the refresh
			// time; a load-more ends only the footer state.
			if (strategy.isRefresh) {
				strategy.listView.setSelection(1);
				strategy.listView.stopRefresh();
				strategy.listView.stopLoadMore();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateString = sdf.format(new Date());
				strategy.listView.setRefreshTime(dateString);
			} else {
				strategy.listView.stopLoadMore();
			}
			break;
		case 2:
			if (strategy.isRefresh) {
				strategy.listView.setSelection(1);
				strategy.listView.stopRefresh();
			} else {
				strategy.listView.stopLoadMore();
			}
			break;
		}

		// 关闭等待窗口
		if (strategy.progressDialog != null) {
			strategy.progressDialog.dismiss();
		}
	}
}
