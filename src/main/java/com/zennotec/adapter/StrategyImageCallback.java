/*
 * Applies a finished image load to the strategy row whose ImageView tag still equals the URL; a
 * null bitmap, no matching view or a failing set leaves the row unchanged.
 */
package com.zennotec.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zennotec.image.ImageLoader;

class StrategyImageCallback implements ImageLoader.ImageCallback {
	
	final StrategyListAdapter adapter;
	
	StrategyImageCallback(StrategyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoaded(Bitmap bitmap, String imageUrl) {
		ImageView imageView = (ImageView) adapter.listView.findViewWithTag(imageUrl);

		if(imageView != null && bitmap != null) {
			try{
				imageView.setImageBitmap(bitmap);
			}catch (Exception e) {
			}
		}
	}

}
