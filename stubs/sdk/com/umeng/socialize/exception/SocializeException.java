// Stand-in for the Umeng social sign-in and share SDK (com.umeng.socialize, controller API), which
// cannot be had here.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
