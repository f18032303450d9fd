/*
 * Tests playback as seen from the lock screen. Once the first chapter plays, a screen-off
 * broadcast must start LockScreenActivity. That screen must show the chapter, drive play, pause,
 * previous and next, follow buffering and errors, close on a slide or an unlock broadcast, and
 * stop listening once destroyed. The shadow of the last MediaPlayer the app creates is kept, so
 * tests can read its source and fire its listeners.
 */
package cn.zenrevik.offprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.offprint.messagemgr.MessageID;
import cn.zenrevik.offprint.messagemgr.MessageManager;
import cn.zenrevik.offprint.observers.AppObserver;
import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.tingshudxb.ui.lockscreen.LockScreenActivity;
import cn.zenrevik.zxbxxs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppRun {
	/**
	 * Every MediaPlayer creation overwrites this, so it always holds the one created last.
	 */
	private ShadowMediaPlayer player;
	/**
	 * Cached after the first lockScreen call of a test, so later calls build a new lock screen
	 * from the same intent without playing again.
	 */
	private Intent lockIntent;

	@Before
	public void watchThePlayer() {
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
	}

	/** Plays chapter 1, turns the screen off and opens what that starts. */
	private ActivityController<LockScreenActivity> lockScreen() throws Exception {
		if (lockIntent == null) {
			playFirstChapter();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			settle();
			lockIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(LockScreenActivity.class.getName(), lockIntent.getComponent().getClassName());
		}
		// setup runs the activity through create, start and resume, so its views are ready.
		return Robolectric.buildActivity(LockScreenActivity.class, lockIntent).setup();
	}

	private static String text(LockScreenActivity lock, int id) {
		return ((TextView) lock.findViewById(id)).getText().toString();
	}

	private static int image(LockScreenActivity lock) {
		// Returns the resource id the play button's drawable was made from, which tells the play
		// and pause icons apart.
		return shadowOf(((ImageView) lock.findViewById(R.id.play_play)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void lockScreenShowsAndControlsTheChapterPlaying() throws Exception {
		LockScreenActivity lock = lockScreen().get();
		settle();
		assertEquals("海边的灯塔", text(lock, R.id.book_title));
		assertEquals("第一章 归乡", text(lock, R.id.song));
		assertEquals("林一", text(lock, R.id.artist));
		assertEquals(R.drawable.playctr_pause, image(lock));
		lock.findViewById(R.id.play_play).performClick();
		assertFalse(KwPlayer.getIns().isPlaying());
		assertEquals(R.drawable.playctr_play, image(lock));
		lock.findViewById(R.id.play_play).performClick();
		assertTrue(KwPlayer.getIns().isPlaying());
		// Previous on the first chapter and next on the last leave the chapter unchanged. Three
		// nexts from chapter 1 reach chapter 2, then chapter 3, then stay on 3.
		lock.findViewById(R.id.play_pre).performClick(); // already the first chapter
		settle();
		assertEquals("第一章 归乡", text(lock, R.id.song));
		for (int i = 0; i < 3; i++) { // the third goes past the last chapter
			lock.findViewById(R.id.play_nxt).performClick();
			settle();
		}
		assertEquals("第三章 风暴", text(lock, R.id.song));
		// The player was given the third chapter's audio URL on the server.
		assertEquals(DataSource.toDataSource(server.url() + "audio/7/3.mp3"), player.getDataSource());
		lock.findViewById(R.id.play_pre).performClick();
		settle();
		assertEquals("第二章 灯塔", text(lock, R.id.song));
		assertTrue(KwPlayer.getIns().isPlaying());
	}

	@Test
	public void bufferingShowsTheSpinnerUntilPlayingOrAnError() throws Exception {
		LockScreenActivity lock = lockScreen().get();
		View spinner = lock.findViewById(R.id.play_loading);
		// Buffering start swaps the play button for the spinner, and buffering end swaps them
		// back. An error during buffering hides the spinner and stops playback.
		player.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.play_play).getVisibility());
		player.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.play_play).getVisibility());
		player.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertEquals(View.GONE, spinner.getVisibility());
		assertFalse(KwPlayer.getIns().isPlaying());
	}

	@Test
	public void lockScreenClosesOnSlideUnlockAndExitButNotOnBack() throws Exception {
		LockScreenActivity lock = lockScreen().get();
		View slider = lock.findViewById(R.id.slider_layout);
		int h = slider.getHeight();
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, h - 10, 0));
		// The press is at h-10 and the lift at h/3, a rise of about 2h/3-10. That is more than h/2
		// whenever h is above 60; at h=600 it is 390 against 300.
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, h / 3, 0));
		settle();
		assertTrue(lock.isFinishing());

		lock = lockScreen().get();
		lock.sendBroadcast(new Intent(LockScreenActivity.UNLOCK_RECEIVER_ACTION));
		settle();
		assertTrue(lock.isFinishing());

		lock = lockScreen().get();
		// Back is swallowed: the lock screen stays open until the main activity is finished and
		// destroyed.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lock.isFinishing());
		activity.finish();
		main.destroy();
		assertTrue(lock.isFinishing());
	}

	@Test
	public void lowMemoryReachesTheAppObservers() throws Exception {
		final boolean[] told = {false};
		// mObservers is cleared before each test, so no observers carry over from earlier tests.
		MessageManager.getInstance().attachMessage(MessageID.OBSERVER_APP, new AppObserver() {
			@Override
			public void IAppObserver_OnLowMemory() {
				told[0] = true;
			}
		});
		lockScreen().get().onLowMemory();
		assertTrue(told[0]);
	}

	@Test
	public void aDestroyedLockScreenIsNoLongerTold() throws Exception {
		ActivityController<LockScreenActivity> controller = lockScreen();
		controller.destroy();
		// Pausing would swap the icon on a live lock screen. The destroyed one keeps the pause
		// icon, which shows it was detached.
		KwPlayer.getIns().pauseOrResume();
		settle();
		assertEquals(R.drawable.playctr_pause, image(controller.get()));
	}

	@Test
	public void screenOffWithNothingPlayingOpensNothing() throws Exception {
		launch();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		settle();
		// With nothing playing, the screen-off broadcast starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
