package com.zennotec.travel;

/**
 * WebActivity's client: links are handled as on the WebPage screen.
 */
class WebActivityClient extends WebPageClient {
	WebActivityClient(WebActivity activity) {
		super(activity);
	}
}
