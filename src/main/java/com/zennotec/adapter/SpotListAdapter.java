/*
 * Binds spot rows, each a HashMap, to one recycled row layout showing an image, title, distance,
 * feature text, rating text, an audio icon and a star image. getView inflates a row or reuses a
 * recycled one with its SpotItemHolder, and bindView reads optional keys through valueOf and picks
 * the star drawable by name from score. Remote images follow the same tag-then-load path as the
 * other list adapters, with SpotImageCallback handling late bitmaps.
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

public class SpotListAdapter extends SimpleAdapter{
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
	public SpotListAdapter(Context context, List<? extends HashMap<String, ?>> data, int resource, XListView listView,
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
		SpotItemHolder holder = null;
		// A null convertView means nothing to recycle; the holder goes into the row's tag so
		// rebinding skips the seven findViewById lookups.
		if(convertView==null) {
			convertView = inflater.inflate(itemLayout, null);
			holder = new SpotItemHolder();
			holder.image = ((ImageView) convertView.findViewById(R.id.img_index));
			holder.title = ((TextView) convertView.findViewById(R.id.txt_title));
			holder.distance=((TextView) convertView.findViewById(R.id.txt_dis));
			holder.characteristic = ((TextView) convertView.findViewById(R.id.txt_ts));
			holder.ratings = ((TextView) convertView.findViewById(R.id.txt_AAA));
			holder.sound = ((ImageView) convertView.findViewById(R.id.img_video));
			holder.stars = ((ImageView) convertView.findViewById(R.id.img_stars));
			convertView.setTag(holder);
		} else {
			holder = (SpotItemHolder) convertView.getTag();
		}
		return bindView(position, convertView,holder);
	}
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public int getViewTypeCount() {
		// Every row shares one layout, so one view type lets any recycled row serve any position.
		return 1;
	}
	/**
	 * A saved item opened from a related-spot link holds only cid and name: a value it lacks shows
	 * as "". HotelListAdapter reads its rows the same way.
	 */
	static String valueOf(HashMap<String, ?> item, String key) {
		Object value = item.get(key);
		return value == null ? "" : value.toString();
	}

	/**
	 * Needs a non-null name. Only score may be unparsable.
	 */
	private View bindView(int position, View convertView,SpotItemHolder holder){
		HashMap<String, ?> hashData = items.get(position);
		holder.title.setText(hashData.get("name").toString().trim());
		holder.characteristic.setText("特色："+valueOf(hashData, "characteristic").trim());
		// Example: distance "2.5" shows "2.5公里", and a missing distance shows only "公里".
		holder.distance.setText(valueOf(hashData, "distance")+"公里");
		holder.ratings.setText(valueOf(hashData, "ratings"));
		// A missing is_radio reads as "", which is not "0", so it shows the sound icon; only an
		// explicit "0" shows nosound.
		if(valueOf(hashData, "is_radio").equals("0")){
			holder.sound.setImageResource(R.drawable.nosound);
		}else{
		    holder.sound.setImageResource(R.drawable.sound);
		}
		this.setViewImage(holder.image, valueOf(hashData, "image"));
		try{
			// Example: score "3.5" gives 35 and the drawable star35, and 4.25 truncates to 42; a
			// missing score throws NullPointerException and a non-number throws
			// NumberFormatException, and both fall back to star2.
			float rating=Float.parseFloat(hashData.get("score").toString());
			int score= (int) (rating*10);
			String ratingDrawName = "star"+String.valueOf(score);
			// getIdentifier looks the drawable up by name at run time and returns 0 when no
			// drawable has that name.
			int ratingResId = context.getResources().getIdentifier(ratingDrawName, "drawable", context.getPackageName());
		    this.setViewImage(holder.stars,ratingResId);
		}catch(Exception e){
			this.setViewImage(holder.stars,R.drawable.star2);
		}
		return convertView;
	}
	public void setViewImage(ImageView v, int value) {
		super.setViewImage(v, value);
	}
	
	public void setViewImage(ImageView v,String url) {
		// Tagging before the load lets SpotImageCallback match this view to the URL; the holder
		// sits on the row root's tag, not here.
		v.setTag(url);
		Bitmap bitmap = this.imageLoader.loadBitmap(url, 2, new SpotImageCallback(this));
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
