/*
 * Shows a list of hotel rows, each built from one map in the data list. getView inflates a row
 * only when no recycled view is offered, keeps its child views in a HotelItemHolder stored as the
 * row's tag, and then bindView fills in the texts, the photo and a star drawable. Photos come from
 * the shared ImageLoader. setViewImage tags the ImageView with its URL before asking for the
 * bitmap, so a HotelImageCallback that fires later finds the row through listView only while the
 * row still shows that URL.
 */
package com.zennotec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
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

/**
 * Binds hotel rows from maps with name, x_money, y_money, distance, ratings, image and score keys;
 * only a missing name makes bindView throw, other missing values show as "" or star2.
 */
public class HotelListAdapter extends SimpleAdapter {

	private List<? extends HashMap<String, ?>> items;
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;

	ListView listView;
	private ImageLoader loader;

	private HashMap<String, ImageView> imageCache = new HashMap<String, ImageView>();

	public HotelListAdapter(Context context,
			List<? extends HashMap<String, ?>> data, int layoutResId,
			XListView listView, ImageLoader loader) {

		super(context, data, layoutResId, null, null);
		this.context = context;
		this.items = data;
		this.layoutRes = layoutResId;
		this.listView = listView;
		this.loader = loader;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final HashMap<String, ?> item = items.get(position);
		HotelItemHolder holder = null;

		View v = convertView;

		if (v == null) {
			v = inflater.inflate(layoutRes, null);

			holder = new HotelItemHolder();

			holder.image = (ImageView) v.findViewById(R.id.img_index);
			holder.title = (TextView) v.findViewById(R.id.txt_title);
			holder.distance = (TextView) v.findViewById(R.id.txt_dis);
			holder.originalPrice = (TextView) v.findViewById(R.id.txt_xprice);
			holder.currentPrice = (TextView) v.findViewById(R.id.txt_yprice);
			holder.ratings = (TextView) v.findViewById(R.id.txt_AAA);
			holder.stars = (ImageView) v.findViewById(R.id.img_stars);

			// 中划线
			holder.originalPrice.getPaint().setFlags(holder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			// Storing the holder as the tag lets a reused row skip the findViewById lookups and
			// the strike-through setup, which stay with the row's views.
			v.setTag(holder);
		} else {
			holder = (HotelItemHolder) v.getTag();
		}
		v = bindView(position, v, holder);

		return v;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * There is one row type, so every recycled view handed to getView was inflated here and its
	 * tag casts to HotelItemHolder.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private View bindView(int position, View v, final HotelItemHolder holder) {

		HashMap item = items.get(position);

		holder.title.setText(item.get("name").toString());
		holder.originalPrice.setText("原价: " + SpotListAdapter.valueOf(item, "y_money") + "元");
		holder.currentPrice.setText("现价: " + SpotListAdapter.valueOf(item, "x_money") + "元");
		holder.distance.setText(SpotListAdapter.valueOf(item, "distance") + "公里");
		holder.ratings.setText(SpotListAdapter.valueOf(item, "ratings"));

		setViewImage(holder.image, SpotListAdapter.valueOf(item, "image"));

		// The score becomes a drawable name by multiplying by ten and truncating: "3.5" gives 35
		// and the drawable "star35". A missing or non-numeric score throws and falls back to
		// star2.
		try {
			int score = (int) (10 * Float.parseFloat(item.get("score")
					.toString()));
			int drawableId = context.getResources().getIdentifier(
					"star" + String.valueOf(score), "drawable",
					context.getPackageName());
			setViewImage(holder.stars, drawableId);
		} catch (Exception ex) {
			setViewImage(holder.stars, R.drawable.star2);
		}

		return v;
	}

	public void setViewImage(ImageView v, int value) {
		super.setViewImage(v, value);
	}

	/**
	 * Tagging before loadBitmap matters because the tag is what the callback searches for. A
	 * non-null return is shown at once; otherwise the default image stays until the callback finds
	 * the tagged view.
	 */
	public void setViewImage(ImageView imageView, String imageUrl) {

		imageView.setTag(imageUrl); // 把View绑定到Tag

		Bitmap bitmap = loader.loadBitmap(imageUrl, 2, new HotelImageCallback(
				this));

		if (bitmap == null) {
			imageView.setImageResource(R.drawable.defaultimage);
		} else {
			try {
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
			}
		}

	}

	public void setViewText(TextView v, String text) {
		v.setText(text);
	}
}
