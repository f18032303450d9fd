/*
 * Resource and app-store helpers that use the application context.
 */
package cn.zenrevik.offprint.util;

import android.content.Intent;
import android.net.Uri;

import cn.zenrevik.offprint.App;

public class CommonUtil {

	public static String getString(int resId) {
		return App.getContext().getString(resId);
	}

	public static void openMarket(String pkg, String from) {
		AppLog.e("CommonUtil", "openMarket from " + from);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		// Required because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getContext().startActivity(intent);
	}
}
