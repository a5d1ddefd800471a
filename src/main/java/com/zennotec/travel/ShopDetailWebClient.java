/*
 * Turns link clicks inside the ShopDetail web page into app actions. Image links are ignored, and
 * vote links start a background ChangeVoteTask under a progress dialog. Video, attraction, map and
 * all-comments links open app screens, and any other link goes to the system as a view intent.
 * When a page finishes loading, the shared progress dialog is dismissed.
 */
package com.zennotec.travel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URLDecoder;

class ShopDetailWebClient extends WebViewClient {
	final ShopDetail detail;

	ShopDetailWebClient(ShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (detail.progressDialog != null) {
			detail.progressDialog.dismiss();
		}
	}

	@SuppressWarnings("unused")
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Image links are swallowed: no intent is sent, and the true result keeps the WebView from
		// loading them.
		if (url.toLowerCase().contains(".jpg")
				|| url.toLowerCase().contains(".gif")
				|| url.toLowerCase().contains(".png")
				|| url.toLowerCase().contains(".bmp")) {
			return true;
		}

		// 入赞事件处理
		if (url.toLowerCase().contains("url_ding")) {
			// The up-vote link sends vote code "1"; the down link below sends "0".
			detail.progressDialog = ProgressDialog.show(detail, "", "正在提交数据", true,
					true);
			(new Thread(detail.new ChangeVoteTask(detail.shopId, "1"))).start();
		}
		// 拍砖事件处理
		else if (url.contains("url_down")) {
			detail.progressDialog = ProgressDialog.show(detail, "", "正在提交数据", true,
					true);
			(new Thread(detail.new ChangeVoteTask(detail.shopId, "0"))).start();
		}
		// 视频事件处理
		else if (url.contains("video::")) {
			String[] videoinfo = url.split("::");
			String link = videoinfo[1];
			Uri uri = Uri.parse(link);
			Intent it = new Intent(detail, TravelMedia.class);
			it.putExtra("url", videoinfo[1]);
			it.putExtra("name", URLDecoder.decode(videoinfo[2]));
			detail.startActivity(it);
		}
		// 景点事件处理
		else if (url.contains("attrac::")) {
			// Expects attrac::name::cid, so index 2 is the id and index 1 the encoded name, the
			// reverse of the video order.
			String[] attrcinfo = url.split("::");
			Intent it = new Intent(detail, ScexDetail.class);
			it.putExtra("cid", attrcinfo[2]);
			it.putExtra("name", URLDecoder.decode(attrcinfo[1]));
			detail.startActivity(it);
		}
		// 地址事件处理
		else if (url.contains("map")) {
			// Splits on single colons, so map:x:y gives map_x x and map_y y. map:1: or map::
			// leaves fewer than three parts after trailing empties are dropped, and shows the
			// no-coordinates toast.
			String[] mapdata = url.split(":");
			if (mapdata.length > 2
					&& mapdata[1] != null && !mapdata[1].equals("")
					&& mapdata[2] != null && !mapdata[2].equals("")) {
				Intent it = new Intent(detail, AMapActivity.class);
				it.putExtra("map_x", mapdata[1]);
				it.putExtra("map_y", mapdata[2]);
				detail.startActivity(it);
			} else {
				Toast.makeText(detail, "此地址没有坐标信息", Toast.LENGTH_SHORT)
						.show();
			}
		}
		// 购买地址事件处理
		else if (url.contains("url_buy")) {

		} else if (url.contains("url_allcomments")) {
			Intent it = new Intent(detail, Comments.class);
			it.putExtra("id", detail.shopId);
			it.putExtra("type", "1");
			detail.startActivity(it);
		} else {
			// Fallback: a URL that matches no marker opens in an external viewer through
			// ACTION_VIEW.
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			detail.startActivity(it);
		}
		// Every path returns true, so the WebView itself never navigates to a clicked link.
		return true;
	}
}
