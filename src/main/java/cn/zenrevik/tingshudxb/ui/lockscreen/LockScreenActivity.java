/*
 * Shows the playing chapter, book and artist with play, previous and next buttons in a window
 * drawn over the keyguard, and forwards the buttons to KwPlayer. A PlayerObserver keeps the play
 * icon, titles and loading spinner in step with player state. The activity ends when
 * SliderRelativeLayout sends MSG_LOCK_SUCESS to mHandler, which dismisses the keyguard first, when
 * an UNLOCK_RECEIVER_ACTION broadcast arrives, when the app prepares to exit, or when the user
 * leaves. Observers and the receiver are attached in onCreate and released in onDestroy, and these
 * two steps must stay paired.
 */
package cn.zenrevik.tingshudxb.ui.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.offprint.download.DownloadError;
import cn.zenrevik.offprint.media.PlayError;
import cn.zenrevik.offprint.media.PlayState;
import cn.zenrevik.offprint.messagemgr.MessageID;
import cn.zenrevik.offprint.messagemgr.MessageManager;
import cn.zenrevik.offprint.observers.AppObserver;
import cn.zenrevik.offprint.observers.IAppObserver;
import cn.zenrevik.offprint.observers.PlayerObserver;
import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.offprint.receiver.lockscreen.ManageKeyguard;
import cn.zenrevik.tingshudxb.ui.tool.KwImageView;
import cn.zenrevik.zxbxxs.R;

public final class LockScreenActivity extends Activity implements
		View.OnClickListener {

	public static final String UNLOCK_RECEIVER_ACTION = "com.kuwo.player.intent.action.unlock";

	public static int MSG_LOCK_SUCESS = 1;

	private static final String TAG = "LockScreenActivity";

	public static int UPDATE_BIG_PIC = 2;

	private SliderRelativeLayout sliderLayout = null;

	private KwImageView play_btn = null;

	private KwImageView play_pre = null;

	private KwImageView play_nxt = null;

	private TextView song = null;

	private TextView artist = null;
	
	private TextView bookTitle=null;

	private KwImageView imgView_getup_arrow;

	private AnimationDrawable animArrowDrawable = null;

	private ImageView mLoadingView = null;
	private boolean mIsLoading = false;

	private DisplayMetrics mMetrics = new DisplayMetrics();

	/**
	 * Posted 300 ms after onResume. It starts the arrow animation, which does not run if started
	 * before the view is attached to a window, and refreshes the titles.
	 */
	private Runnable AnimationDrawableTask = new Runnable() {
		@Override
		public void run() {
			if (animArrowDrawable != null){
				animArrowDrawable.start();
			}

			refreshTitle();
		}
	};

	private AppObserver appObserver = new AppObserver() {
		@Override
		public void IAppObserver_PrepareExitApp() {
			finish();
		}
	};

	/**
	 * The play icon tracks whether the new state is PLAYING. The spinner shows for SEEKING and
	 * BUFFERING and hides on PLAYING or on error, and other states leave it as it is.
	 */
	private PlayerObserver playerObserver = new PlayerObserver() {

		@Override
		public void onError(PlayError code, DownloadError dlcode) {
			showLoading(false);
		}

		@Override
		public void onStateChanged(PlayState oldState, PlayState newState) {
			refreshState(newState == PlayState.PLAYING);
			switch (newState) {
			case PLAYING:
				showLoading(false);
				break;
			case PREPAREING:
				refreshTitle();
				break;
			case SEEKING:
				showLoading(true);
				break;
			case BUFFERING:
				showLoading(true);
				break;
			}
		}
	};

	// 滑动解锁成功后退出锁屏，并去掉切换动画
	private Handler mHandler = new Handler() {

		// setVisible(false) hides the window at once. The keyguard is disabled and exited, and the
		// activity finishes. overridePendingTransition(0, 0) must follow finish() to suppress the
		// exit animation.
		public void handleMessage(Message msg) {
			if (MSG_LOCK_SUCESS == msg.what) {
				LockScreenActivity.this.setVisible(false);

				ManageKeyguard.disableKeyguard(getApplicationContext());
				ManageKeyguard
						.exitKeyguardSecurely(new ManageKeyguard.LaunchOnKeyguardExit() {
							public void LaunchOnKeyguardExitSuccess() {

							}
						});
				finish();
				overridePendingTransition(0, 0);
			}
		};
	};

	
	
	/**
	 * isRegist makes regist and unregist idempotent, since unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered. Both use the application
	 * context, so the pair must stay on the same context.
	 */
	ReceiverHelper receiverHelper = new ReceiverHelper() {

		@Override
		public void regist() {
			if (!isRegist) {
				IntentFilter unlockFilter = new IntentFilter();
				unlockFilter
						.addAction(LockScreenActivity.UNLOCK_RECEIVER_ACTION);
				getApplicationContext().registerReceiver(mUnlockReceiver,
						unlockFilter);
				isRegist = true;
			}

		}

		@Override
		public void unregist() {
			if (isRegist) {
				getApplicationContext().unregisterReceiver(mUnlockReceiver);
				isRegist = false;
			}
		}

	};

	/**
	 * Finishes the activity when another component broadcasts UNLOCK_RECEIVER_ACTION, and swallows
	 * any exception.
	 */
	private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String str = intent.getAction();
			try {
				if (UNLOCK_RECEIVER_ACTION.equals(str)) {
					finish();
				}
			} catch (Exception e) {

			}
		}
	};

	public abstract class ReceiverHelper {

		boolean isRegist = false;

		public abstract void regist();

		public abstract void unregist();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 在锁屏之上显示，并显示壁纸
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
		super.setContentView(R.layout.lock_screen);

		// 控件绑定
		sliderLayout = (SliderRelativeLayout) findViewById(R.id.slider_layout);
		sliderLayout.setMainHandler(mHandler);

		play_btn = (KwImageView) findViewById(R.id.play_play);
		play_btn.setOnClickListener(this);
		play_pre = (KwImageView) findViewById(R.id.play_pre);
		play_pre.setOnClickListener(this);
		play_nxt = (KwImageView) findViewById(R.id.play_nxt);
		play_nxt.setOnClickListener(this);

		song = (TextView) findViewById(R.id.song);
		song.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

		artist = (TextView) findViewById(R.id.artist);
		artist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		
		bookTitle=(TextView) findViewById(R.id.book_title);
		bookTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		mLoadingView = (ImageView) findViewById(R.id.play_loading);
		mLoadingView
				.setBackgroundResource(R.anim.anim_playctr_loading);
		
		imgView_getup_arrow = (KwImageView) findViewById(R.id.getup_arrow);

		// If the resource is not an AnimationDrawable, the cast fails and animArrowDrawable stays
		// null, which the delayed task and onPause both check for.
		try {
			animArrowDrawable = (AnimationDrawable) getResources().getDrawable(
					R.anim.slider_tip_anim);
			imgView_getup_arrow.setImageDrawable(animArrowDrawable);
		} catch (Throwable e) {
		}

		this.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

		MessageManager.getInstance().attachMessage(MessageID.OBSERVER_APP,
				appObserver);
		MessageManager.getInstance().attachMessage(
				MessageID.OBSERVER_PLAYER, this.playerObserver);

		receiverHelper.regist();

		// Syncs the button and titles with the player once, because the observer reports only
		// later changes.
		refreshState(KwPlayer.getIns().isPlaying());
		refreshTitle();

	}

	@Override
	protected void onDestroy() {
		// Undoes the three registrations made in onCreate.
		super.onDestroy();

		receiverHelper.unregist();

		MessageManager.getInstance().detachMessage(MessageID.OBSERVER_APP, appObserver);
		MessageManager.getInstance().detachMessage(MessageID.OBSERVER_PLAYER, playerObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHandler.postDelayed(AnimationDrawableTask, 300);
	}

	@Override
	protected void onPause() {
		if (animArrowDrawable != null) {
			animArrowDrawable.stop();
		}
		// Removes a still-pending arrow task so it cannot run after the activity is paused.
		mHandler.removeCallbacks(AnimationDrawableTask);
		super.onPause();
	}

	// 通知观察者内存不足，然后回收内存
	@Override
	public final void onLowMemory() {
		// Notifies every app observer synchronously before the framework call and the GC request.
		MessageManager.getInstance().syncNotify(MessageID.OBSERVER_APP, new MessageManager.Caller<IAppObserver>() {
			@Override
			public void call() {
				ob.IAppObserver_OnLowMemory();
			}
		});
		super.onLowMemory();
		System.gc();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving through Home or another app closes the lock screen rather than keeping it in the
		// back stack.
		finish();
	}

	private void refreshTitle() {
		// Observer callbacks may come from other threads, so the views are updated through
		// runOnUiThread, which runs at once when already on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String name = KwPlayer.getIns().getCurChapterTitle();
				String art = KwPlayer.getIns().getChapterArtist();
				String book=KwPlayer.getIns().getBookTitle();
				bookTitle.setText(book);
				song.setText(name);
				artist.setText(art);
			}
		});

	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For Back, super.onKeyDown is skipped and false is returned; every other key gets the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLoading(boolean bshow) {
		// Acts only when the requested state differs from mIsLoading and the background is an
		// AnimationDrawable, so mIsLoading changes only when the views change. Stopping before
		// start restarts the spinner from its first frame, and the spinner takes the play button's
		// place.
		if (mIsLoading != bshow && mLoadingView != null) {
			Drawable tempdrawable = mLoadingView.getBackground();
			if (tempdrawable instanceof AnimationDrawable) {

				mIsLoading = bshow;
				if (bshow) {
					AnimationDrawable anim = (AnimationDrawable) mLoadingView.getBackground();
					anim.stop();
					anim.start();
					mLoadingView.setVisibility(View.VISIBLE);
					play_btn.setVisibility(View.INVISIBLE);
				} else {
					AnimationDrawable anim = (AnimationDrawable) mLoadingView.getBackground();
					anim.stop();
					mLoadingView.setVisibility(View.GONE);
					play_btn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * setStatusImage gets the pause image while playing and the play image otherwise, and any
	 * Throwable it raises is only printed.
	 */
	private void refreshState(final boolean isPlaying) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (isPlaying) {
						play_btn.setStatusImage("playctr_pause", LockScreenActivity.this);
					} else {
						play_btn.setStatusImage("playctr_play", LockScreenActivity.this);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void playOrPause() {
		KwPlayer.getIns().pauseOrResume();
	}

	private void playNext() {
		KwPlayer.getIns().next();
	}

	private void playPrev() {
		KwPlayer.getIns().previous();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.play_play:
			playOrPause();
			break;
		case R.id.play_nxt:
			playNext();
			break;
		case R.id.play_pre:
			playPrev();
			break;
		}
	}

}
