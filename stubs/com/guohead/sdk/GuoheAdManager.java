/*
 * Stand-in for the Guohe ad SDK, which is not rebuilt here: it keeps the app key that the app
 * hands in and shows no ads.
 */
package com.guohead.sdk;

public class GuoheAdManager {

	private static String appKey;

	public static void init(String key) {
		appKey = key;
	}

	public static String getAppKey() {
		return appKey;
	}

}
