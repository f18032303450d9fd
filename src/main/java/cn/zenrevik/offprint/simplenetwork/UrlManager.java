/*
 * Builds request URLs by appending a path and query to the server base; for example,
 * getBooklist(5, HOT) gives the base followed by booklist?id=5&rank=HOT.
 */
package cn.zenrevik.offprint.simplenetwork;

import cn.zenrevik.offprint.entity.RankType;

public class UrlManager {
	/** 书籍服务器地址的设置项，未设置时为默认服务器 */
	public static final String SERVER_SETTING = "bookserver.url";

	public static String getServer() {
		// A system property overrides the default; paths are appended directly, so the base must
		// end with a slash.
		return System.getProperty(SERVER_SETTING, "http://audiobooks.example/tingshu/offprint/");
	}

	public static KwUrl getCatagory(int id) {
		return new KwUrl(getServer() + "catagory?id=" + id);
	}

	public static KwUrl getBooklist(int id, RankType rank) {
		return new KwUrl(getServer() + "booklist?id=" + id + "&rank=" + rank.name());
	}

	public static KwUrl getChapters(int bookId) {
		return new KwUrl(getServer() + "chapters?id=" + bookId);
	}
}
