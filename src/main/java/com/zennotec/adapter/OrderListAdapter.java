/*
 * Shows a list of orders, each row holding the order number, a status label and one line per
 * ticket. getView inflates or recycles the row, with an OrderViewHolder as its tag. bindView then
 * clears the ticket container, and addTickets rebuilds it from the order's ticketinfo JSON. Each
 * ticket line is built in code as a RelativeLayout with the ticket name, the count and unit price,
 * and at the right either a button that requests an SMS or a pickup status text.
 */
package com.zennotec.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zennotec.image.ImageLoader;
import com.zennotec.travel.R;
import com.zennotec.widget.XListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends SimpleAdapter {

	private List<? extends HashMap<String, ?>> items;
	Context context;
	private LayoutInflater inflater;
	private int layoutRes;

	ListView listView;
	private ImageLoader loader;

	private HashMap<String, ImageView> imageCache = new HashMap<String, ImageView>();

	public OrderListAdapter(Context context,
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
		OrderViewHolder holder = null;

		View v = convertView;

		if (v == null) {
			v = inflater.inflate(layoutRes, null);

			holder = new OrderViewHolder();

			holder.orderIdView = (TextView) v.findViewById(R.id.tvNum);
			holder.statusView = (TextView) v.findViewById(R.id.tvStatus);
			holder.container = (LinearLayout) v.findViewById(R.id.llOrder);

			v.setTag(holder);
		} else {
			holder = (OrderViewHolder) v.getTag();
		}
		v = bindView(position, v, holder);

		return v;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * There is one row type, so every recycled row carries an OrderViewHolder tag.
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private View bindView(int position, View v,
			final OrderViewHolder holder) {

		HashMap item = items.get(position);

		holder.orderIdView.setText(item.get("orderid").toString());
		// orderid and status must both be present, or toString throws out of bindView. statusLabel
		// turns the status code into display text.
		holder.statusView.setText(statusLabel(item.get("status").toString()));

		// a reused row still holds the ticket lines of its former order
		holder.container.removeAllViews();
		addTickets(holder.container, item);
		return v;
	}

	public void setViewImage(ImageView v, int value) {
		super.setViewImage(v, value);
	}

	public void setViewImage(ImageView imageView, String imageUrl) {

		imageView.setTag(imageUrl); // 把View绑定到Tag

		Bitmap bitmap = loader.loadBitmap(imageUrl, 1,
				new OrderImageCallback(this));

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

	/**
	 * Maps the order status codes -1 to 5 to display labels. Code 4 and any unknown code give an
	 * empty label.
	 */
	private String statusLabel(String status) {
		if (status.equals("-1"))
			return "已作废";
		else if (status.equals("0"))
			return "未支付";
		else if (status.equals("1"))
			return "未取票";
		else if (status.equals("2"))
			return "已退票";
		else if (status.equals("3"))
			return "已过期";
		else if (status.equals("4"))
			return "";
		else if (status.equals("5"))
			return "交易成功";
		else
			return "";
	}

	/**
	 * Parses the ticketinfo string as a JSON array and appends one row per ticket to ll. A
	 * JSONException, from bad JSON or from a ticket missing name, num, price or endtime, is
	 * printed and ends the loop, leaving the rows already added. A missing ticketinfo key throws a
	 * NullPointerException instead, which is not caught here.
	 */
	private void addTickets(LinearLayout ll, HashMap<String, ?> item) {

		try {
			JSONArray jArray = new JSONArray(item.get("ticketinfo").toString());

			// An empty array adds nothing, so the container stays empty after bindView cleared it.
			if (jArray == null || jArray.length() < 1)
				return;

			int len = jArray.length();

			LinearLayout.LayoutParams childParams = null;

			for (int i = 0; jArray != null && i < len; i++) {
				JSONObject c = jArray.getJSONObject(i);

				// Each ticket line is a full-width, wrap-height RelativeLayout so its children can
				// sit at the left, the centre and the right.
				RelativeLayout rl = new RelativeLayout(context);

				childParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				rl.setLayoutParams(childParams);

				RelativeLayout.LayoutParams rlp = null;
				// 票名，靠左
				TextView textView1 = new TextView(context);

				rlp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
				rlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

				textView1.setLayoutParams(rlp);
				textView1.setText(c.getString("name"));
				textView1.setTextSize(18);
				rl.addView(textView1);
	
				// 张数和单价，居中
				TextView textView2 = new TextView(context);

				rlp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				rlp.addRule(RelativeLayout.CENTER_IN_PARENT,
						RelativeLayout.TRUE);

				textView2.setLayoutParams(rlp);
				// For example, num "2" and price "50" read "2张|单价50元".
				textView2
						.setText(c.getString("num") + "张|单价" + c.getString("price") + "元");
				textView2.setTextColor(Color.BLUE);
				textView2.setTextSize(18);
				rl.addView(textView2);

				// The SMS button appears only for an order with status 5 whose ticket has an empty
				// endtime. Its listener gets the whole order map, not the single ticket.
				if (item.get("status").toString().equals("5") && c.get("endtime").toString().equals("")) {
					Button btn = new Button(context);
					rlp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);

					btn.setLayoutParams(rlp);

					btn.setBackgroundResource(R.drawable.btnblue);
					btn.setText("收取短信");
					btn.setTextSize(18);
					btn.setOnClickListener(new TicketSmsClickListener(this,
							item));

					rl.addView(btn);

				} else {
					// 取票状态，靠右
					TextView textView3 = new TextView(context);

					rlp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
					rlp.addRule(RelativeLayout.CENTER_VERTICAL,
							RelativeLayout.TRUE);

					textView3.setLayoutParams(rlp);
					textView3.setTextSize(18);

					// This branch is reached when the status is not 5 or the endtime is non-empty.
					// A non-empty endtime shows the picked-up text; an empty one leaves the
					// right-hand view blank.
					if (!c.get("endtime").toString().equals("")) {
						textView3.setText("取票成功");
					}
					rl.addView(textView3);
				}

				ll.addView(rl);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
