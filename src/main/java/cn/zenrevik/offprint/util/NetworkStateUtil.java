/*
 * Reports whether the active network is mobile data; with no active network it returns false.
 */
package cn.zenrevik.offprint.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenrevik.offprint.App;

public class NetworkStateUtil {

	public static boolean isMobile() {
		NetworkInfo info = ((ConnectivityManager) App.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}
}
