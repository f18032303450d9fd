/*
 * Shared fixed text: the notice for playback over mobile data.
 */
package cn.zenrevik.offprint.util;

public class Constants {
	public static final String TIP_NOTICE_NET = "当前为移动网络，播放将消耗流量";
}
