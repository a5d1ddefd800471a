/*
 * Passes a downloaded bitmap, possibly null, from the message to the callback with the URL
 * captured at construction; built in loadBitmap, it runs the callback on that caller's looper
 * thread.
 */
package com.zennotec.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
	final ImageLoader owner;
	private final ImageLoader.ImageCallback listener;
	private final String imageUrl;

	CallbackHandler(ImageLoader owner, ImageLoader.ImageCallback listener, String imageUrl) {
		this.owner = owner;
		this.listener = listener;
		this.imageUrl = imageUrl;
	}

	@Override
	public void handleMessage(Message message) {
		if (null != listener) {
			listener.onLoaded((Bitmap) message.obj, imageUrl);
		}
	}
}
