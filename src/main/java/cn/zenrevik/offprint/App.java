/*
 * Publishes the application context for static helpers, prepares image loading, records the screen
 * width, and listens for the screen turning off so a lock-screen player can appear.
 */
package cn.zenrevik.offprint;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.zenrevik.offprint.receiver.lockscreen.LockScreenReceiver;
import cn.zenrevik.offprint.util.AppContext;
import cn.zenrevik.tingshudxb.ui.utils.ImageLoaderUtils;

public class App extends Application {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		ImageLoaderUtils.init(this);
		AppContext.WIDTH = getResources().getDisplayMetrics().widthPixels;
		// Registered at runtime because the system delivers ACTION_SCREEN_OFF only to receivers
		// registered this way.
		registerReceiver(new LockScreenReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
}
