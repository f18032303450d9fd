/*
 * Opens the lock-screen player when the screen turns off during playback.
 */
package cn.zenrevik.offprint.receiver.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.tingshudxb.ui.lockscreen.LockScreenActivity;

/** 屏幕关闭时若正在播放，打开锁屏播放界面 */
public class LockScreenReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && KwPlayer.getIns().isPlaying()) {
			// NEW_TASK is required to start an activity from a receiver's context, which is not an
			// activity.
			context.startActivity(new Intent(context, LockScreenActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
