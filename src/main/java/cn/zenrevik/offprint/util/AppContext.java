/*
 * Static values shared by the whole process; WIDTH is set by App at startup.
 */
package cn.zenrevik.offprint.util;

import cn.zenrevik.offprint.BuildConfig;

public class AppContext {
	public static int WIDTH;
	public static int VERSION_NUM_CODE = 1000;
	public static String UMENG_CHANNEL_STR = BuildConfig.FLAVOR;
}
