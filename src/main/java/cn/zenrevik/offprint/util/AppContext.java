package cn.zenrevik.offprint.util;

import cn.zenrevik.offprint.BuildConfig;

public class AppContext {
	/** 屏幕宽度（像素），App 启动时设置 */
	public static int WIDTH;
	public static int VERSION_NUM_CODE = 1000;
	public static String UMENG_CHANNEL_STR = BuildConfig.FLAVOR;
}
