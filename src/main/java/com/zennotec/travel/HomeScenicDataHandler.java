/*
 * Handles HomeScenic's background-load results on the handler's thread. Code 0 stops refresh and
 * load-more and toasts a network error. Code 1 adds the ChannelData page's news and top lists to
 * scenic.dataResult and notifies the adapter. Code 2 just stops the pending gesture. The
 * refreshing flag picks between replacing and appending, and the progress dialog is dismissed
 * after any code.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;
import java.util.Date;

class HomeScenicDataHandler extends Handler {

	final HomeScenic scenic;
	
	HomeScenicDataHandler(HomeScenic scenic) {
		super();
		this.scenic=scenic;
	}
	
	@Override
	public void handleMessage(Message msg) {					
		switch(msg.what) {
			case 0:
				// With refreshing reset, a later code-1 page is treated as load-more and appended.
				scenic.refreshing=false;
				scenic.listView.stopRefresh();
				scenic.listView.stopLoadMore();
				Toast.makeText(scenic, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// A refresh empties both lists before the new page is added, so stale rows do not
				// remain.
				if (scenic.refreshing) {
					scenic.dataResult.getTopList().clear();
					scenic.dataResult.getNewsList().clear();
				}
				scenic.dataResult.getNewsList().addAll(((ChannelData)msg.obj).getNewsList());
				scenic.dataResult.getTopList().addAll(((ChannelData)msg.obj).getTopList());
				((ChannelData)msg.obj).getTopList().clear();
				((ChannelData)msg.obj).getNewsList().clear();
				scenic.adapter.notifyDataSetChanged();		
				if (scenic.refreshing) {
					scenic.listView.setSelection(1);
					scenic.listView.stopRefresh();
					scenic.listView.stopLoadMore();
					String t=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					scenic.listView.setRefreshTime(t);
				}
				else
					scenic.listView.stopLoadMore();
				break;
			case 2:
				if (scenic.refreshing) {
					scenic.listView.setSelection(1);
					scenic.listView.stopRefresh();
				}
				else
					scenic.listView.stopLoadMore();
				break;
		}	
		if (scenic.progressDialog!=null)
			scenic.progressDialog.dismiss();
	}
}
