/*
 * Fills a Spinner with TextPair options, using the platform's simple layouts: one for the closed
 * spinner, one for the drop-down rows.
 */
package com.zennotec.image;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zennotec.bean.TextPair;

import java.util.List;

public final class SpinnerHelper {
	private SpinnerHelper() {
	}

	/**
	 * The spinner's items are the pairs themselves, shown by their labels.
	 */
	public static void populate(Context context, Spinner spinner, List<TextPair> options) {
		// ArrayAdapter shows each item's toString, so TextPair's toString decides the visible
		// text.
		ArrayAdapter<TextPair> adapter = new ArrayAdapter<TextPair>(context,
				android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
}
