/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (the SDK and its update server are not
 * served here). startInstall opens the system installer; ignoreUpdate remembers the version;
 * startDownload has no update server to download from and only says so.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class UmengUpdateAgent {

	/**
	 * Only shows a toast here; the real agent downloads the update's APK.
	 */
	public static void startDownload(Context context, UpdateResponse response) {
		Toast.makeText(context, "no update server: " + response.version, Toast.LENGTH_SHORT).show();
	}

	public static void startInstall(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void ignoreUpdate(Context context, UpdateResponse response) {
		context.getSharedPreferences("umeng_update", Context.MODE_PRIVATE).edit()
				.putString("ignore", response.version).apply();
	}
}
