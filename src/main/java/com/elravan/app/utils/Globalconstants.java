/*
 * Holds fixed strings shared across the app: OAuth endpoints and app credentials for Twitter and
 * Facebook, names of stored Facebook session values, the Facebook permission list, and keys
 * prefixed with setting_.
 */
package com.elravan.app.utils;

public class Globalconstants {
	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	/**
	 * Used as a set in OAuth order: first the request token, then user authorization, then the
	 * access token; authorization returns to OAUTH_CALLBACK_URL, carrying the parameter named by
	 * OAUTH_VERIFIER.
	 */
	public static final String	REQUEST_URL						= "https://api.twitter.com/oauth/request_token";
	public static final String	ACCESS_URL						= "http://api.twitter.com/oauth/access_token";
	public static final String	AUTHORIZE_URL					= "http://api.twitter.com/oauth/authorize";
	public static final String	OAUTH_CALLBACK_URL				= "https://www.fakedummy.com";
	public static final String	OAUTH_VERIFIER					= "oauth_verifier";
	public static final String	AUTHENTICATION_URL				= "authentication_url";
	public static final String KEY = "facebook-credentials";
	public static final String TOKEN = "access_token";
	public static final String EXPIRES = "expires_in";
	public static final String KEY_TWITTER = "setting_ontwitter";
	public static final String KEY_FACEBOOK = "setting_onfacebook";
	
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String[] PERMISSIONS =  new String[] {"publish_stream"};
	/**
	 * Each value is the key a setting is looked up by, so changing a value means data saved under
	 * the old string is no longer found.
	 */
	public static final String KEY_TIMERSOUNDS = "setting_Timer_Sounds";
	public static final String KEY_ENABLE_dEVICE_SLEEP = "setting_device_sllep";
	public static final String KEY_LOCK_ON_START = "setting_lock_on_start";
	public static final String KEY_VIBRATION = "setting_vibration";
	public static final String KEY_VOLUME_SEEKBAR = "setting_volume_seekbar";
	public static final String KEY_PRIVACY_POLICY = "setting_privacy_policy";
	public static final String KEY_SEND_FEEDBACK = "setting_send_feedback";
}
