package com.zennotec.image;

/**
 * Names of the preference files and keys. Several names stand for one value so that what one
 * screen writes is what the others read: one login file, one settings file, and one key for each
 * stored value.
 */
public final class PrefKeys {
	/** The login file, which also keeps the buyer's contact and the weather city. */
	public static final String shareLoginTagKey = "login_info";
	public static final String PREFS_NAME = shareLoginTagKey;
	public static final String PREFS_FILE = shareLoginTagKey;
	public static final String PREF_FILE = shareLoginTagKey;
	public static final String prefName = shareLoginTagKey;
	public static final String PREF_NAME = shareLoginTagKey;
	public static final String WEATHER_PREFS = shareLoginTagKey;

	/** The settings file (article font size). */
	public static final String preferencesName = "news_settings";
	public static final String NEWS_PREFS = preferencesName;

	/** The member id the server gave at login. */
	public static final String loginIdKey = "user_id";
	public static final String KEY_USER = loginIdKey;
	public static final String LOGIN_KEY = loginIdKey;
	public static final String USER_KEY = loginIdKey;
	public static final String KEY_USER_ID = loginIdKey;
	public static final String userIdKey = loginIdKey;

	public static final String loginUsernameKey = "user_name";
	public static final String KEY_USER_NAME = loginUsernameKey;
	public static final String loginUserIdKey = "platform_uid";
	public static final String loginImageKey = "user_image";
	public static final String loginTypeKey = "login_type";
	public static final String tokenKey = "token";

	public static final String CONTACT_NAME_KEY = "contact_name";
	public static final String NAME_KEY = CONTACT_NAME_KEY;
	public static final String CONTACT_PHONE_KEY = "contact_phone";
	public static final String PHONE_KEY = CONTACT_PHONE_KEY;

	public static final String weatherCityKey = "weather_city";
	public static final String KEY_REGION = weatherCityKey;

	private PrefKeys() {
	}
}
