/*
 * Takes a bitmap from the image loader's callback and shows it in the TabMore avatar view.
 */
package com.zennotec.travel;

import android.graphics.Bitmap;

import com.zennotec.image.ImageLoader;

class AvatarLoadCallback implements ImageLoader.ImageCallback {
	final  TabMore tabMore;
	AvatarLoadCallback(TabMore more){
		tabMore = more;
	}
	
	@Override
	public void onLoaded(Bitmap bitmap, String user) {
		
		// The update is skipped when the view is null or loading produced no bitmap, and any error
		// thrown while setting it is swallowed.
		if (tabMore.avatarImage != null && bitmap != null) {
			try {
				tabMore.avatarImage.setImageBitmap(bitmap);
			} catch (Exception e) {
			}
		}
	}
	
}
