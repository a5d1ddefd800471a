/*
 * LRU bitmap cache weighed in bytes, row bytes times height, with null counting zero; every bitmap
 * it drops is demoted into ImageLoader.softCache as a soft reference.
 */
package com.zennotec.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class MemoryCache extends LruCache<String, Bitmap> {

	final ImageLoader owner;

	MemoryCache(ImageLoader owner, int maxSize) {
		super(maxSize);
		this.owner = owner;
	}

	@Override
	protected void entryRemoved(boolean evicted, String key, Bitmap oldValue,
			Bitmap newValue) {
		onEntryEvicted(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return computeSize(key, value);
	}

	protected int computeSize(String url, Bitmap bitmap) {
		return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
	}

	protected void onEntryEvicted(boolean evicted, String url,
			Bitmap evictedValue, Bitmap newValue) {
		// This fires on removes and replacements as well as evictions, so getFromCache's
		// remove-then-put also copies the bitmap into softCache.
		if (null != evictedValue) {
			ImageLoader.softCache.put(url,
					new SoftReference<Bitmap>(evictedValue));
		}
	}

}
