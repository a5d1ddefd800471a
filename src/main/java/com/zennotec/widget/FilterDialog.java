package com.zennotec.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennotec.adapter.NameListAdapter;
import com.zennotec.bean.TextPair;
import com.zennotec.travel.R;

import java.util.List;

/**
 * Dialog listing filter options by label; a tap hands the option's label and value to the listener
 * and closes the dialog.
 */
public class FilterDialog extends Dialog {

	public interface OnItemSelectedListener {
		void onItemSelected(String name, String value);
	}

	/**
	 * The source the options were taken from is not needed to show them.
	 */
	public FilterDialog(Context context, Object source, List<TextPair> options,
			final OnItemSelectedListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ListView listView = new ListView(context);
		listView.setAdapter(new NameListAdapter(context, options, R.layout.filter_dialog_item));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextPair pair = (TextPair) parent.getAdapter().getItem(position);
				dismiss();
				listener.onItemSelected(pair.getKey(), pair.getValue());
			}
		});
		setContentView(listView);
	}
}
