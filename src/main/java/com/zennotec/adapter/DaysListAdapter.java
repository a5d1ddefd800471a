/*
 * Binds rows, each a HashMap holding name, days and image, to one recycled row layout. getView
 * inflates a row or reuses a recycled one with its DaysViewHolder, and bindView fills the name, a
 * formatted day count and the image. setViewImage tags the ImageView with its URL, shows a default
 * image when the loader returns no bitmap, and passes a DaysImageCallback that later finds the row
 * through the package-visible listView.
 */
package com.zennotec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zennotec.image.ImageLoader;
import com.zennotec.travel.R;
import com.zennotec.widget.XListView;

import java.util.HashMap;
import java.util.List;

public class DaysListAdapter extends SimpleAdapter{
	private LayoutInflater inflater;
	private Context context;
	private int itemLayout ;
	private List<? extends HashMap<String, ?>> items;
	private HashMap<String,ImageView> imageViews = new HashMap<String,ImageView>();
	private ImageLoader imageLoader;
    ListView listView;
	    
	public Object getItem(int index) {
		return super.getItem(index);
	}
	public DaysListAdapter(Context context, List<? extends HashMap<String, ?>> data, int resource, XListView listView,
			ImageLoader imageLoader) {
		super(context, data, resource, null, null);
		this.context = context;
		this.items = data;
		this.itemLayout = resource;
		this.listView = listView;
		this.imageLoader = imageLoader;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, ?> hashData = items.get(position);
		DaysViewHolder holder = null;
		// A null convertView means nothing to recycle; the holder is stored in the row's tag so
		// rebinding skips findViewById.
		if(convertView==null) {
			convertView = inflater.inflate(itemLayout, null);
			holder = new DaysViewHolder();
			holder.imageView = ((ImageView) convertView.findViewById(R.id.img_index));
			holder.nameView = ((TextView) convertView.findViewById(R.id.txt_title));
			holder.daysView = ((TextView) convertView.findViewById(R.id.txt_name));
			convertView.setTag(holder);
		} else {
			holder = (DaysViewHolder) convertView.getTag();
		}
		return bindView(position, convertView,holder);
	}
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public int getViewTypeCount() {
		// All rows share one layout, so one view type lets any recycled row serve any position.
		return 1;
	}
	private View bindView(int position, View convertView,DaysViewHolder holder){
		HashMap<String, ?> hashData = items.get(position);
		// name, days and image must be non-null, since toString on a missing value throws
		// NullPointerException.
		holder.nameView.setText(hashData.get("name").toString().trim());
		// Example: days "3" is shown as "天数:3 天".
		holder.daysView.setText("天数:"+hashData.get("days").toString() +" 天");
		this.setViewImage(holder.imageView, hashData.get("image").toString());
		return convertView;
	}
	public void setViewImage(ImageView v, int value) {
		super.setViewImage(v, value);
	}
	public void setViewImage(ImageView v,String url) {
		// Tagging before the load lets DaysImageCallback match this view to the URL later.
		v.setTag(url);
		Bitmap bitmap = this.imageLoader.loadBitmap(url, 1, new DaysImageCallback(this));
		// The placeholder stays until DaysImageCallback finds a row still tagged with this URL.
		if (bitmap == null) {// 默认图片
			v.setImageResource(R.drawable.defaultimage);
		} else {
		   try{
			v.setImageBitmap(bitmap);
		   }catch(Exception e){};
		}
	}
	public void setViewText(TextView v, String text) {
		v.setText(text);
	}
	
}
