/*
 * A plain Gallery subclass. Each of its three constructors only forwards to Gallery's matching
 * constructor, so it behaves as Gallery does.
 */
package com.zennotec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery of the home banner.
 */
public class FangGallery extends Gallery {

	public FangGallery(Context context) {
		super(context);
	}

	public FangGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FangGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
