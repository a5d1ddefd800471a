/*
 * Applies the results of Dismost's background loads on the handler's thread, chosen by message
 * code. Code 0 ends both pull gestures and shows a network-error toast. Code 1 merges a
 * ChannelData page into the shared dataResult lists and redraws the list. Code 2 only ends the
 * active gesture. The refreshing flag decides whether a page replaces or extends the list. After
 * any code, the progress dialog is dismissed if one is set.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;
import java.util.Date;

class DismostDataHandler extends Handler {

	final Dismost dismost;
	
	DismostDataHandler(Dismost dismost) {
		super();
		this.dismost=dismost;
	}
	
	@Override
	public void handleMessage(Message msg) {			
		switch(msg.what) {
			case 0:
				// Clearing refreshing here means the next code-1 page is appended rather than
				// replacing the list.
				dismost.refreshing=false;
				dismost.listView.stopRefresh();
				dismost.listView.stopLoadMore();
				Toast.makeText(dismost, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// On a refresh the old rows are cleared first, so the new page replaces them
				// instead of being appended.
				if (dismost.refreshing) {
					dismost.dataResult.getTopList().clear();
					dismost.dataResult.getNewsList().clear();
				}
				dismost.dataResult.getNewsList().addAll(((ChannelData)msg.obj).getNewsList());
				dismost.dataResult.getTopList().addAll(((ChannelData)msg.obj).getTopList());
				((ChannelData)msg.obj).getTopList().clear();
				((ChannelData)msg.obj).getNewsList().clear();
				dismost.adapter.notifyDataSetChanged();		
				if (dismost.refreshing) {
					dismost.listView.setSelection(1);
					dismost.listView.stopRefresh();
					dismost.listView.stopLoadMore();
					String t=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					dismost.listView.setRefreshTime(t);
				}
				else
					dismost.listView.stopLoadMore();
				break;
			case 2:
				if (dismost.refreshing) {
					dismost.listView.setSelection(1);
					dismost.listView.stopRefresh();
				}
				else
					dismost.listView.stopLoadMore();
				break;	
		}
		if (dismost.progressDialog!=null)
			dismost.progressDialog.dismiss();
	}
	
}
