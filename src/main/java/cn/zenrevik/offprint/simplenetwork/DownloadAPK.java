/*
 * Records an analytics event and queues full.apk from the book server in the system download
 * manager, titled with the app name.
 */
package cn.zenrevik.offprint.simplenetwork;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import cn.zenrevik.offprint.App;
import cn.zenrevik.offprint.util.CommonUtil;
import cn.zenrevik.zxbxxs.R;

import com.umeng.analytics.MobclickAgent;

public class DownloadAPK {

	/** 通过系统下载器下载完整版，umID 为统计事件，开始下载时返回 true */
	public static boolean downloadAPk(String umID) {
		Context context = App.getContext();
		MobclickAgent.onEvent(context, umID);
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(UrlManager.getServer() + "full.apk"));
		request.setTitle(CommonUtil.getString(R.string.app_name));
		// The notification stays visible during the download and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		dm.enqueue(request);
		// Always true; the download runs in the system manager, so its failures are not reported
		// here.
		return true;
	}
}
