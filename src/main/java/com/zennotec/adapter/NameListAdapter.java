/*
 * Lists names from TextPair entries. Each key is shown in the tvName view, and its value is kept
 * as that TextView's tag so code handling the row can read it back. Rows are recycled through a
 * NameHolder stored as the view's tag.
 */
package com.zennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennotec.bean.TextPair;
import com.zennotec.travel.R;

import java.util.List;

public class NameListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private List<TextPair> items;
	
	public NameListAdapter(Context context, List<TextPair> data, int layoutResId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutResId;
        this.items = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getView for a row.
		return items==null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	    NameHolder holder=null;
	    View v= convertView;
	    if (v == null) {
	    	v = inflater.inflate(layoutRes, null);
            
            holder= new NameHolder();
            holder.nameView= (TextView) v.findViewById(R.id.tvName);

            v.setTag(holder);
        } else {
        	holder = (NameHolder)v.getTag();
        }
	    
	    TextPair item= items.get(position);
	    holder.nameView.setText(item.getKey());
	    holder.nameView.setTag(item.getValue());
	    
		return v;
	}
	
	static class  NameHolder {
		public TextView nameView;
	}
}
