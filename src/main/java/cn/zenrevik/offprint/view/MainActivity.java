/*
 * Main screen that hosts the home fragment, a global play and pause button and back-key handling,
 * and tells app observers when it finishes for good.
 */
package cn.zenrevik.offprint.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.zenrevik.offprint.fragment.HomeFragment;
import cn.zenrevik.offprint.messagemgr.MessageID;
import cn.zenrevik.offprint.messagemgr.MessageManager;
import cn.zenrevik.offprint.observers.IAppObserver;
import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.tingshudxb.ui.utils.KwDialogUtils;
import cn.zenrevik.zxbxxs.R;

public class MainActivity extends FragmentActivity {
	public static MainActivity Instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static handle for code that needs this activity.
		Instance = this;
		setContentView(R.layout.activity_main);
		findViewById(R.id.global_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KwPlayer.getIns().pauseOrResume();
			}
		});
		// Added only on a fresh start, because after recreation the fragment manager restores the
		// home fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.app_home_layout, new HomeFragment()).commit();
		}
	}

	public void showGlobalButton() {
		findViewById(R.id.global_btn).setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Open dialogs get the back key first, and the activity handles it only when onBackKey
		// returns false.
		if (!KwDialogUtils.Ins().onBackKey()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// The exit event is sent only when the activity is finishing, not when it is recreated,
		// for example on rotation.
		if (isFinishing()) {
			MessageManager.getInstance().syncNotify(MessageID.OBSERVER_APP,
					new MessageManager.Caller<IAppObserver>() {
						@Override
						public void call() {
							ob.IAppObserver_PrepareExitApp();
						}
					});
		}
		super.onDestroy();
	}
}
