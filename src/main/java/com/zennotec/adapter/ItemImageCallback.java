/*
 * Receives the item list's late image loads and sets each bitmap on the row ImageView still tagged
 * with that URL, skipping rows recycled for another URL.
 */
package com.zennotec.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zennotec.image.ImageLoader;

class ItemImageCallback implements ImageLoader.ImageCallback {


	ItemImageCallback(ItemListAdapter itemListAdapter) {
		this.parent = itemListAdapter;
	}

	final ItemListAdapter parent;
	public void onLoaded(Bitmap bitmap, String imgUrl) {

		ImageView imageView = (ImageView)this.parent.listView.findViewWithTag(imgUrl);
		// A null view means no visible row carries that URL any more, and a null bitmap keeps the
		// placeholder.
		if(imageView!=null && bitmap!=null){
			try{
				imageView.setImageBitmap(bitmap);	
			}catch(Exception e){};
		}
	}

}
