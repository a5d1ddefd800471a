/*
 * Applies a finished home-tab load. Message 0 reports a network failure. Message 1 carries a
 * ChannelData whose top items feed the banner gallery: it rebuilds the dot indicator and creates a
 * new gallery adapter, then shows the gallery layout and hides the image layout.
 */
package com.zennotec.travel;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.zennotec.adapter.HomeGalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

class HomeDataHandler extends Handler {

	final TabHome tabHome;
	HomeDataHandler(TabHome home){
		tabHome = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			tabHome.firstLoad = false;
			Toast.makeText(tabHome, "\u7f51\u7edc\u9519\u8bef\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:

			// New top items are appended rather than swapped in, so earlier entries stay and the
			// dots below count all of them.
			tabHome.listData.getTopList().addAll(((com.zennotec.bean.ChannelData) msg.obj).getTopList());

			
			LinearLayout llDot = (LinearLayout) tabHome.findViewById(R.id.llDot);
			// Old dots are removed first so that repeated loads don't stack duplicates.
			llDot.removeAllViews();
			
			// one indicator dot per banner item
			ArrayList<HashMap<String, Object>> listAdvs = tabHome.listData.getTopList();
			for (int i = 0; i < listAdvs.size(); ++i) {
				ImageView image = new ImageView(tabHome);
				if (i == 0) {
					image.setBackgroundResource(R.drawable.d);
				} else {
					image.setBackgroundResource(R.drawable.d2);

				}

				LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 4, 4);
				
				image.setLayoutParams(lp);
				// HomeBannerSelectedListener finds each dot by this tag. With three banners the
				// dots are id_0 (highlighted), id_1 and id_2.
				image.setTag("id_" + i);

				llDot.addView(image);
			   
			}
			
			tabHome.galleryAdapter = new HomeGalleryAdapter(tabHome, tabHome.listData.getTopList(), tabHome.galleryView,
					 tabHome.app.getImageLoader());
			tabHome.galleryView.setAdapter(tabHome.galleryAdapter);
			tabHome.galleryAdapter.notifyDataSetChanged();
			
			tabHome.galleryLayout.setVisibility(LinearLayout.VISIBLE);
			tabHome.imageLayout.setVisibility(LinearLayout.INVISIBLE);

			break;
		}

	}

}
