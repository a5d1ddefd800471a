/*
 * Feeds a Gallery with one banner image per item, read from each item's top_img URL. getView
 * builds a new ImageView for every position without reusing convertView, and loadImage tags it
 * with the URL, shows either the bitmap the loader returns or the homedef placeholder, and sizes
 * it through applyLayoutParams. A bitmap that arrives later goes to GalleryImageCallback, which
 * finds the view through gallery by the same tag and sizes it the same way.
 */
package com.zennotec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zennotec.image.ImageLoader;
import com.zennotec.travel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页滚动条 ImageAdapter
 *
 */
public class HomeGalleryAdapter extends BaseAdapter {

	private Context context;
	Gallery gallery;
	private String[] placeholders = new String[] {};
	private ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private ImageLoader imageLoader;
	
	public HomeGalleryAdapter(Context context, ArrayList<HashMap<String, Object>> data, Gallery gallery, ImageLoader imageLoader) {
        this.context = context;
		this.items = data;
		this.gallery = gallery;
		this.imageLoader = imageLoader;
    }

	public int getCount() {
		// A null list counts as empty.
		return items==null?0:items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		//增加网络图片部分
		ImageView imageview = new ImageView(context);
		// Each item must hold a non-null top_img, since toString is called on it directly.
		if(items.size()>0)
		    this.loadImage(imageview, items.get(position).get("top_img").toString());
		
		return imageview;
	}
	
	public void loadImage(ImageView imageView, String url) {
		imageView.setTag(url);
		Bitmap bitmap = this.imageLoader.loadBitmap(url, 1, new GalleryImageCallback(this));
		if (bitmap == null) {// 默认图片
			//如果缓冲中没有，则加载默认图片，并重置imageview大小
			imageView.setImageResource(R.drawable.homedef);
			//重置imageview大小
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			applyLayoutParams(imageView);
		} else {
		   try{
			   //缓冲中有，则加载缓冲中的图片，并重置imageview大小
			   imageView.setImageBitmap(bitmap);
			   imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			   applyLayoutParams(imageView); 
		   }catch(Exception e){};
		}

	}
	
	/**
	 * 重置imageview大小 
	 * @param imageView
	 */
	void applyLayoutParams(ImageView imageView) {
		 // The height comes from the screen width, not the Gallery's own width, while the width is
		 // set to FILL_PARENT.
		 DisplayMetrics dm = context.getResources().getDisplayMetrics();
	       int width = dm.widthPixels;
		int height = computeHeight(width);
		Gallery.LayoutParams lp = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, height);
		imageView.setLayoutParams(lp);
	}
	/**
	 * 根据屏幕宽度来获得显示的高
	 * @param layoutwidth
	 * @return
	 */
	public static int computeHeight(int layoutwidth) {
		// Keeps a 320:170 ratio with integer division: width 480 gives 81600/320 = 255; widths of
		// 240 or less are fixed at 90, so 240 gives 90 rather than 127.
		int height = (layoutwidth*170)/320;
		if(layoutwidth<=240){
			height = 90;
		}
		return height;
	}


}
