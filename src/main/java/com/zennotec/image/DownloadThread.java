/*
 * Downloads one image off the calling thread, caches it in memory and on disk, then posts it to
 * the handler.
 */
package com.zennotec.image;

import android.graphics.Bitmap;
import android.os.Handler;

class DownloadThread extends Thread {
	final ImageLoader owner;
	private final String url;
	private final int sampleSize;
	private final Handler handler;

	DownloadThread(ImageLoader owner, String url, int sampleSize, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.sampleSize = sampleSize;
		this.handler = handler;

	}

	@Override
	public void run() {
		final Bitmap bitmap = ImageLoader.downloadBitmap(url, sampleSize);
		ImageLoader.cacheBitmap(owner, url, bitmap);
		ImageLoader.storeBitmap(owner, bitmap, url);
		// A failed download yields null: both cache steps skip it, and the callback still receives
		// null.
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}
}
