/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the SDK and its servers are not served
 * here): events go nowhere, and there are no online settings.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * Empty body here; the real SDK records the event for upload to Umeng analytics.
	 */
	public static void onEvent(Context context, String eventId) {
	}

	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
