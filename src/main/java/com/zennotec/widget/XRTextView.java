/*
 * A TextView subclass that adds no behaviour. Its three constructors forward to TextView's, so
 * layouts and code create it the same way.
 */
package com.zennotec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for long passages of text.
 */
public class XRTextView extends TextView {

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
