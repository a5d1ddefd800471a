/*
 * Applies the result of a Shop list load to the screen. Code 0 is a network error, code 1 brings a
 * ChannelData page, and code 2 only ends the pull indicator. host.isRefresh decides whether a page
 * replaces the list or is added to it. Any progress dialog is dismissed after each message.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zennotec.bean.ChannelData;

import java.text.SimpleDateFormat;
import java.util.Date;

class ShopLoadHandler extends Handler {
    final Shop host;

    ShopLoadHandler(Shop host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The flag is reset on error so that the next result is not taken as a refresh.
                host.isRefresh = false;
                host.listView.stopRefresh();
                host.listView.stopLoadMore();
                Toast.makeText(host, "网络错误，无法连接到服务器", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // A refresh empties both lists first, so the new page replaces the old one. A
                // load-more page is appended.
                if (host.isRefresh) {
                    host.itemList.getTopList().clear();
                    host.itemList.getNewsList().clear();
                }
                // addAll copies the element references, so clearing the message's lists afterwards
                // leaves host.itemList intact.
                host.itemList.getNewsList().addAll((((ChannelData) msg.obj).getNewsList()));
                host.itemList.getTopList().addAll(((ChannelData) msg.obj).getTopList());
                ((ChannelData) msg.obj).getTopList().clear();
                ((ChannelData) msg.obj).getNewsList().clear();
                host.adapter.notifyDataSetChanged();
                if (host.isRefresh) {
                    // After a refresh the list jumps to position 1 and the header shows the
                    // current time in yyyy-MM-dd HH:mm:ss form.
                    host.listView.setSelection(1);
                    host.listView.stopRefresh();
                    host.listView.stopLoadMore();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String str = sdf.format(new Date());
                    host.listView.setRefreshTime(str);
                } else {
                    host.listView.stopLoadMore();
                }
                break;
            // Code 2 brings no data. It only stops the refresh or load-more indicator, whichever
            // is running.
            case 2:
                if (host.isRefresh) {
                    host.listView.setSelection(1);
                    host.listView.stopRefresh();
                } else {
                    host.listView.stopLoadMore();
                }
                break;
        }

        // 隐藏加载的进度条
        if (host.progressDialog != null)
            host.progressDialog.dismiss();

    }
}
