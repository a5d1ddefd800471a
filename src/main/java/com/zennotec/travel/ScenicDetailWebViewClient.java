/*
 * Turns link taps inside ScenicDetail's WebView into app actions. shouldOverrideUrlLoading tests
 * the URL against markers in a fixed order, and the first match wins. Image links are ignored. Up
 * and down votes start a ReleaseTask thread behind a progress dialog. Video, related spot, map,
 * ticket and comments links, and any other link, each start an activity. It always returns true,
 * so the WebView itself never navigates, and onPageFinished dismisses any progress dialog left on
 * the host.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.HashMap;

class ScenicDetailWebViewClient extends WebViewClient {
    final ScenicDetail host;

    ScenicDetailWebViewClient(ScenicDetail host) {
        this.host = host;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (host.progressDialog != null)
            host.progressDialog.dismiss(); //加载完成后隐藏进度提示
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the image test and the url_ding test use this lowercased copy. The later tests
        // match url in its original case.
        String uri = url.toLowerCase();
        // The image test comes first, so a vote or map link that also contains ".png" is swallowed
        // here and does nothing.
        if (uri.contains(".jpg") || uri.contains(".gif") || uri.contains(".png") || uri.contains(".bmp")) {
            return true;
        } else if (uri.toLowerCase().contains("url_ding")) {
            //帖子ID，1-顶，0-踩
            host.progressDialog = ProgressDialog.show(host, "", "正在提交数据", true, true);
            // "1" marks an up vote on this page's cid. ScenicDetailWebHandler dismisses the dialog
            // when any result message arrives.
            Thread newThread = new Thread(host.new ReleaseTask(host.cid, "1"));
            newThread.start(); //开始发布,
        } else if (url.contains("url_down")) {
            //帖子ID，1-顶，0-踩
            host.progressDialog = ProgressDialog.show(host, "", "正在提交数据", true, true);
            // "0" marks a down vote. ScenicDetailWebHandler's code 2 checks this same value to
            // choose between down_num and up_num.
            Thread newThread = new Thread(host.new ReleaseTask(host.cid, "0"));
            newThread.start(); //开始发布,
        } else if (url.contains("video::")) {   //点击播放音视频
            // The link is expected as video::<address>::<encoded name>. The address is passed on
            // as it is and the name is URL-decoded.
            String[] array = url.split("::");
            Uri uri2 = Uri.parse(array[1]);
            Intent intent = new Intent(host, TravelMedia.class);
            intent.putExtra("url", array[1]);
            intent.putExtra("name", URLDecoder.decode(array[2]));
            host.startActivity(intent);
        } else if (url.contains("attrac::")) {
            host.startActivity(relatedSpot(host, url));
        } else if (url.contains("map")) {
            // For "map:30.5:114.3", map_x is "30.5" and map_y is "114.3". If a part is missing or
            // empty, a toast shows instead of the map.
            String[] array = url.split(":");
            if (array.length < 3 || array[1].equals("") || array[2] == null || array[2].equals("")) {
                Toast.makeText(host, "此地址没有坐标信息", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(host, AMapActivity.class);
                intent.putExtra("map_x", array[1]);
                intent.putExtra("map_y", array[2]);
                host.startActivity(intent);
            }
        } else if (url.contains("url_buy")) {
            Intent intent = new Intent(host, TicketDetail.class);
            intent.putExtra("cid", host.cid);
            intent.putExtra("name", host.name);
            // The page's favorite map is handed on under "map", next to cid and name.
            intent.putExtra("map", host.favorite);
            host.startActivity(intent);
        } else if(url.contains("url_allcomments")) {
            Intent intent=new Intent(host,Comments.class);
            intent.putExtra("id",host.cid);
            intent.putExtra("type","0");
            host.startActivity(intent);
        }
        else {
            // Any other link is handed to the system as ACTION_VIEW, which starts whatever app
            // handles that URI.
            Uri uri2 = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
            host.startActivity(intent);
        }
        return true;
    }

    /** The detail screen of a related spot, for the ScenicDetail and ScexDetail pages' links. */
    static Intent relatedSpot(Context host, String url) {
        // The link is expected as attrac::<encoded name>::<cid>. For "attrac::Old+Town::42" the
        // intent gets cid "42" and name "Old Town". With fewer than three parts, the indexing
        // throws.
        String[] array = url.split("::");
        Intent intent = new Intent(host, ScenicDetail.class);
        intent.putExtra("cid", array[2]);
        intent.putExtra("name", URLDecoder.decode(array[1]));
        // The cid and name are also put in a map under "map", so the new ScenicDetail gets the
        // same extras that a list tap sends.
        HashMap<String,String> temp=new HashMap<String,String>();
        temp.put("cid",array[2]);
        temp.put("name",URLDecoder.decode(array[1]));
        intent.putExtra("map",temp);
        return intent;
    }
}
