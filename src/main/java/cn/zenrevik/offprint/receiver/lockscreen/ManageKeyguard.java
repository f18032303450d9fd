/*
 * Keyguard helpers that share one KeyguardManager. disableKeyguard fetches and stores the manager
 * and turns the keyguard off. exitKeyguardSecurely reuses the stored manager, so it must be called
 * afterwards.
 */
package cn.zenrevik.offprint.receiver.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;

public class ManageKeyguard {
	private static KeyguardManager sKeyguardManager;

	public interface LaunchOnKeyguardExit {
		void LaunchOnKeyguardExitSuccess();
	}

	public static synchronized void disableKeyguard(Context context) {
		sKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		sKeyguardManager.newKeyguardLock("ManageKeyguard").disableKeyguard();
	}

	/** 在 disableKeyguard 之后调用 */
	public static synchronized void exitKeyguardSecurely(final LaunchOnKeyguardExit callback) {
		sKeyguardManager.exitKeyguardSecurely(new KeyguardManager.OnKeyguardExitResult() {
			@Override
			public void onKeyguardExitResult(boolean success) {
				// The callback runs only after a successful exit; a failure calls nothing.
				if (success) {
					callback.LaunchOnKeyguardExitSuccess();
				}
			}
		});
	}
}
