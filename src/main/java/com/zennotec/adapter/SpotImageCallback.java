/*
 * Hands a loaded bitmap to the spot row whose ImageView is still tagged with the URL; missing
 * views, null bitmaps and exceptions from setting it are silently skipped.
 */
package com.zennotec.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zennotec.image.ImageLoader;

class SpotImageCallback implements ImageLoader.ImageCallback {
	
	final SpotListAdapter host;
	
	SpotImageCallback(SpotListAdapter owner) {
		host = owner;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String imageUrl) {
		
		ImageView imageView = (ImageView) host.listView.findViewWithTag(imageUrl);
		
		if(imageView != null && bitmap != null) {
			try{
				imageView.setImageBitmap(bitmap);
			}catch (Exception e) {
			}
		}
	}

}
