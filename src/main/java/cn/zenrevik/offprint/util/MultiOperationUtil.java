/*
 * Limits each tag to one run per interval, using uptime so changes to the wall clock have no
 * effect.
 */
package cn.zenrevik.offprint.util;

import android.os.SystemClock;

import java.util.HashMap;

/** 防止同一操作在短时间内重复执行 */
public class MultiOperationUtil {
	private static final long INTERVAL = 500;
	private static final HashMap<String, Long> sLastTimes = new HashMap<String, Long>();

	public static boolean CanExcute(String tag) {
		long now = SystemClock.uptimeMillis();
		Long last = sLastTimes.get(tag);
		// For example, with calls at 1000 and 1300 ms, the second is refused and the stored time
		// stays 1000, so a call at 1600 passes.
		if (last != null && now - last < INTERVAL) {
			return false;
		}
		sLastTimes.put(tag, now);
		return true;
	}
}
