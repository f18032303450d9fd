/*
 * Reads an online configuration value from MobclickAgent and falls back to def when the value is
 * null or empty.
 */
package cn.zenrevik.offprint.util;

import cn.zenrevik.offprint.App;

import com.umeng.analytics.MobclickAgent;

public class UMengUtil {

	/** 友盟在线参数，未配置时返回 def */
	public static String getSetting(String key, String def) {
		String value = MobclickAgent.getConfigParams(App.getContext(), key);
		return StringUtil.isNullOrEmpty(value) ? def : value;
	}
}
