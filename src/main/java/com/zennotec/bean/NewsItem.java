/*
 * Mutable holder for a news entry's content, source, time and title text; every field starts as an
 * empty string rather than null, and each setter stores its argument unchecked, null included.
 */
package com.zennotec.bean;

public class NewsItem {
	
	private String webContent = "";
	private String webFrom = "";
	private String webTime = "";
	private String webTitle = "";
	
	
	public String getWebContent() {
		return webContent;
	}
	public void setWebContent(String webContent) {
		this.webContent = webContent;
	}
	public String getWebFrom() {
		return webFrom;
	}
	public void setWebFrom(String webFrom) {
		this.webFrom = webFrom;
	}
	public String getWebTime() {
		return webTime;
	}
	public void setWebTime(String webTime) {
		this.webTime = webTime;
	}
	public String getWebTitle() {
		return webTitle;
	}
	public void setWebTitle(String webTitle) {
		this.webTitle = webTitle;
	}

	
}
