/*
 * Intercepts every link the ticket-detail WebView tries to open and turns it into an app action.
 * Image links are ignored. Vote links show a progress dialog and run a ReleaseTask on a new
 * thread. Video, attraction and map links open native screens. A purchase link checks login,
 * parses ticket counts and opens TicketCmt. The progress dialog is stored on the activity so that
 * onPageFinished and the detail handler can dismiss it.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zennotec.image.PrefKeys;

import java.net.URLDecoder;
import java.util.HashMap;

class TicketDetailWebViewClient extends WebViewClient {
  final TicketDetail activity;

  TicketDetailWebViewClient( TicketDetail ticketdetail ){
      activity = ticketdetail;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {

    super.onPageFinished(view, url);

    // 关闭对话框
    if (activity.progressDialog != null) {
      // Dismissing here also covers any vote dialog still open when a page load ends.
      activity.progressDialog.dismiss();
    }

  }

  // 处理页面中点击的连接
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // 判断是否有图片
    if (url.toLowerCase().contains(".jpg") || url.toLowerCase().contains(".gif")
        || url.toLowerCase().contains(".png")
        || url.toLowerCase().contains(".bmp")) {

    } else if (url.toLowerCase().contains("url_ding")) { // 顶

      // Indeterminate and cancelable, so the user can dismiss it with back while the vote thread
      // runs.
      activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据", true, true);

      // 提交顶
     new Thread(activity. new ReleaseTask(activity.contentId,"1")).start();

    } else if (url.contains("url_down")) { // 踩

      activity.progressDialog = ProgressDialog.show(activity, "", "正在提交数据", true, true);

      // 提交踩
      new Thread(activity. new ReleaseTask(activity.contentId,"0")).start();

    } else if (url.contains("video::")) { // 播放视频

      // 接收传递过来的接口url
      String fids[] = url.split("::");
      // Expected form is "video::<url>::<encoded name>", so index 1 is the media URL and index 2
      // the name.
      Intent video = null;
      Uri.parse(fids[1]);
      // 调用多媒体播放器
      video = new Intent(activity, TravelMedia.class);
      video.putExtra("url", fids[1]);
      video.putExtra("name", URLDecoder.decode(fids[2]));
      activity.startActivity(video);

    }else if( url.contains("attrac::")){
    // 接收传递过来的接口url
      String fids[] = url.split("::");
        // 获取内容
        Intent attrs = new Intent( activity, ScexDetail.class);
        attrs.putExtra("cid",fids[2]);
        attrs.putExtra("name",URLDecoder.decode(fids[1]));

        // The map repeats cid and name so that ScexDetail receives them both as extras and as a
        // row-style map.
        HashMap<String, Object> map =   new HashMap<String, Object>();
        map.put("cid",fids[2]);
        map.put("name",URLDecoder.decode(fids[1]));
        attrs.putExtra("map", map);
        activity.startActivity(attrs);
      }else if (url.contains("map")) { // 地图点击
        // Split on one colon: "map:120.3:36.1" gives x 120.3, y 36.1; "map::36.1" and
        // "map:120.3:" toast.
        String fids[] = url.split(":"); // 以:分割
      if(fids.length < 3||  fids[1].equals("") ||  fids[2] == null||  fids[2].equals("")){
        Toast.makeText(activity, "此地址没有坐标信息", Toast.LENGTH_SHORT).show(); 
      }else{
        Intent map = new Intent(activity, com.zennotec.travel.AMapActivity.class);
        map.putExtra("map_x", fids[1]);
        map.putExtra("map_y", fids[2]);
        activity.startActivity(map);
      }
    } else if (url.contains("sub")) { // 购买门票

      // 判断是否已经登陆
      SharedPreferences mPrefs = activity.getSharedPreferences(
          PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
      // An empty login value counts as not logged in and opens Login instead of buying.
      String tag = mPrefs.getString(PrefKeys.LOGIN_KEY, "");

      if (tag.equals("")) {// 未登录

        // 打开登陆界面
        Intent login = new Intent(activity, Login.class);
        activity.startActivity(login);

      }else{
      
        // 接收传递过来的接口url
        String fids[] = url.split(":");

        // 选择门票的数量
        String ticketCounts = fids[2];
        String ticketPairs[] = ticketCounts.split("_");

        StringBuffer sf = new StringBuffer();
        for(int k=0,kleng=ticketPairs.length; k<kleng; k++ ){
            // For "1,2_3,_4,1" the middle part splits to ["3"] because Java drops the trailing
            // empty string, so it is skipped, giving "|1,2|4,1".
            String as[] = ticketPairs[k].split(",");
          if(as.length >= 2){
            if( !as[0].equals("") && !as[1].equals("") ){
              sf.append("|"+as[0]+","+as[1]);
            }
          }
        }


        // 点击购买门票选择
        if( sf.toString().equals("")){
          Toast.makeText(activity, "请选择购买门票数量", Toast.LENGTH_SHORT).show();  
          // With no valid pair selected, the link is still consumed but nothing opens.
          return true;
        }
        // 获取内容
        Intent ticketcmt = new Intent(activity, TicketCmt.class);
        ticketcmt.putExtra("order",sf.toString());

        // The money segment is passed as text with 元 appended, for example "50" becomes "50元".
        ticketcmt.putExtra("money",fids[1]+"元");
        activity.startActivity(ticketcmt);
      }

    } 
    return true;
  }


}
