// Stand-in for the Umeng social sign-in and share SDK (com.umeng.socialize, controller API), which
// cannot be had here.
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
