/*
 * Receives the gallery's late image loads, puts the bitmap into the view tagged with that URL, and
 * stretches and sizes it exactly as loadImage does for bitmaps returned at once.
 */
package com.zennotec.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zennotec.image.ImageLoader;

class GalleryImageCallback implements ImageLoader.ImageCallback{

	GalleryImageCallback(HomeGalleryAdapter homeGalleryAdapter) {
		this.parent = homeGalleryAdapter;
	}

	final HomeGalleryAdapter parent;
	public void onLoaded(Bitmap bitmap, String imgUrl) {

		ImageView imageView = (ImageView)this.parent.gallery.findViewWithTag(imgUrl);
		if(imageView!=null && bitmap!=null){
			try{
				imageView.setImageBitmap(bitmap);
			    // FIT_XY plus the computed layout size keep every banner the same full-width
			    // shape, whatever the bitmap's own proportions.
			    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			    //重置imageview大小
			    parent.applyLayoutParams(imageView);
			}catch(Exception e){};
		}
	}

}
