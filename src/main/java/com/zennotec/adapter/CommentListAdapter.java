/*
 * Binds comment rows, each a HashMap holding user_name, text and user_type, to one recycled row
 * layout. getView inflates a row or reuses a recycled one with its CommentViewHolder, then
 * bindView fills both texts and picks one of three bundled avatar drawables from user_type. The
 * URL overload of setViewImage shows a default image at once and hands a CommentImageCallback to
 * the loader, which reaches rows through the package-visible listView.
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

public class CommentListAdapter extends SimpleAdapter{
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
	public CommentListAdapter(Context context, List<? extends HashMap<String, ?>> data, int resource, XListView listView,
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
		CommentViewHolder holder = null;
		// A null convertView means no recycled row is available; the holder goes into the row's
		// tag so later calls skip findViewById.
		if(convertView==null) {
			convertView = inflater.inflate(itemLayout, null);
			holder = new CommentViewHolder();
			holder.imageView = ((ImageView) convertView.findViewById(R.id.img_index));
			holder.userView = ((TextView) convertView.findViewById(R.id.txt_user));
			holder.contentView = ((TextView) convertView.findViewById(R.id.txt_content));
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		return bindView(position, convertView,holder);
	}
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	@Override
	public int getViewTypeCount() {
		// Every row uses the same layout, so a single view type lets any recycled row be rebound
		// to any position.
		return 1;
	}
	private View bindView(int position, View convertView,CommentViewHolder holder){
		HashMap<String, ?> hashData = items.get(position);
		// user_name, text and user_type must all be present, since calling toString on a missing
		// value throws NullPointerException.
		holder.userView.setText(hashData.get("user_name").toString());
		holder.contentView.setText(hashData.get("text").toString());
		// Example: user_type "1" gives pl2, while any value other than "0" or "1", such as "2",
		// falls through to pl3.
		if(hashData.get("user_type").toString().equals("0")){
		    this.setViewImage(holder.imageView,R.drawable.pl);
		}else if(hashData.get("user_type").toString().equals("1")){
		    this.setViewImage(holder.imageView,R.drawable.pl2);
		}else{
			this.setViewImage(holder.imageView,R.drawable.pl3);
		}
		return convertView;
	}
	public void setViewImage(ImageView v, int value) {
		super.setViewImage(v, value);
	}
	
	public void setViewImage(ImageView v,String url) {
		// The tag is set before loading so the callback can find this view; the row root's tag
		// holds the holder, so the two tags never clash.
		v.setTag(url);
		Bitmap bitmap = this.imageLoader.loadBitmap(url, 1, new CommentImageCallback(this));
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
