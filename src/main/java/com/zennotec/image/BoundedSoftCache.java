/*
 * Map of soft bitmap references by URL that drops its eldest entry whenever a put leaves more than
 * 15; ImageLoader builds it in access order, so the least recently read entry goes first.
 */
package com.zennotec.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class BoundedSoftCache extends LinkedHashMap<String, SoftReference<Bitmap>> {
	final ImageLoader owner;

	BoundedSoftCache(ImageLoader owner, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);
		this.owner = owner;
	}

	@Override
	protected boolean removeEldestEntry(
			final Map.Entry<String, SoftReference<Bitmap>> eldest) {
		// Keep at most 15 soft references
		final int maxSize = 15;
		return size() > maxSize;
	}

}
