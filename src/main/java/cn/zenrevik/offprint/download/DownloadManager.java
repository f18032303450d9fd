/*
 * Empties the app's internal and external cache directories and reports the freed size as a
 * display message.
 */
package cn.zenrevik.offprint.download;

import java.io.File;

import cn.zenrevik.offprint.App;
import cn.zenrevik.tingshudxb.ui.tool.KwUmengUpdateDialog;

public class DownloadManager {
	private static final DownloadManager _ins = new DownloadManager();

	public static DownloadManager getIns() {
		return _ins;
	}

	/** 删除应用的缓存文件，返回释放了多少空间 */
	public String clearCache() {
		// getExternalCacheDir() may return null when external storage is unavailable, and delete
		// counts a null directory as zero bytes.
		long freed = delete(App.getContext().getCacheDir()) + delete(App.getContext().getExternalCacheDir());
		return "已清除缓存 " + KwUmengUpdateDialog.getFileSizeDescription(String.valueOf(freed));
	}

	/** 删除目录下的内容（不删目录本身），返回删除的字节数 */
	private long delete(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			// Sizes are counted before deletion, and recursion empties a subdirectory before the
			// directory itself is deleted; for example, a.txt of 100 bytes plus sub/b of 50 bytes
			// gives 150.
			size += files[i].isDirectory() ? delete(files[i]) : files[i].length();
			files[i].delete();
		}
		return size;
	}
}
