/*
 * Mutable flag shared by the whole process, initially false, named for the mobile-data playback
 * tip.
 */
package cn.zenrevik.offprint.util;

public class GlobalData {
	public static boolean PLAY_MOBILE_TIP = false;
}
