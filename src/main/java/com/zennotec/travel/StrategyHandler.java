/*
 * Applies Strategy-tab list loads to the pull-to-refresh list view. Message 0 reports a network
 * error, message 1 merges a loaded ChannelData page, and message 2 only ends the running refresh
 * or load-more. The isRefresh flag decides whether a page replaces the lists or is appended to
 * them. Every message, whatever its code, ends by dismissing the progress dialog.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

class StrategyHandler extends Handler {

	final TabStrategy tabStrategy;
	
	StrategyHandler(TabStrategy strategy){
		tabStrategy = strategy;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// With isRefresh cleared, a later page is appended instead of replacing the lists.
			tabStrategy.isRefresh = false;
			
			tabStrategy.listView.stopRefresh();
			tabStrategy.listView.stopLoadMore();
			
			Toast.makeText(tabStrategy, "\u7f51\u7edc\u9519\u8bef\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:

			if (tabStrategy.isRefresh) {
				tabStrategy.dataList.getTopList().clear();
				tabStrategy.dataList.getNewsList().clear();

			}
			
			// fewer than a full page means there is nothing more to load
			if(((com.zennotec.bean.ChannelData) msg.obj).getTopList().size()<10){
				// For example, a page with 7 top items turns pull-to-load off, while one with 10
				// turns it on.
				tabStrategy.listView.setPullLoadEnable(false);
			}else{
				tabStrategy.listView.setPullLoadEnable(true);
				
			}
			
			// The page's lists are emptied after copying, so the ChannelData object holds nothing
			// once it is merged.
			tabStrategy.dataList.getNewsList().addAll(
					((com.zennotec.bean.ChannelData) msg.obj).getNewsList());
			tabStrategy.dataList.getTopList().addAll(((com.zennotec.bean.ChannelData) msg.obj).getTopList());
			
			((com.zennotec.bean.ChannelData) msg.obj).getTopList().clear();
			((com.zennotec.bean.ChannelData) msg.obj).getNewsList().clear();
			
			tabStrategy.adapter.notifyDataSetChanged();
			if (tabStrategy.isRefresh) {
				// After a refresh, the list moves to position 1 and the refresh label shows the
				// current local time.
				tabStrategy.listView.setSelection(1);
				tabStrategy.listView.stopRefresh();
				tabStrategy.listView.stopLoadMore();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String date = sdf.format(new Date());
				tabStrategy.listView.setRefreshTime(date);

			} else {
				tabStrategy.listView.stopLoadMore();
			}

			break;
		case 2:
			if (tabStrategy.isRefresh) {
				tabStrategy.listView.setSelection(1);
				tabStrategy.listView.stopRefresh();
			} else {
				tabStrategy.listView.stopLoadMore();
			}
			break;
		}

		if (null != tabStrategy.progressDialog) {
			tabStrategy.progressDialog.dismiss();
		}

	}

}
