/*
 * Shared base of the Robolectric tests. Before each test it starts a BookServer, points the app at
 * it and resets the app's singletons. Subclasses then launch MainActivity and drive it through the
 * helpers here. Every helper that changes the screen ends with settle, which keeps draining the
 * main looper until no loading view shows. tap and rows find the visible ListView inside a
 * container, so tests address lists by container id.
 */
package cn.zenrevik.offprint;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bookserver.BookServer;
import cn.zenrevik.offprint.media.PlayState;
import cn.zenrevik.offprint.messagemgr.MessageManager;
import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.offprint.simplenetwork.UrlManager;
import cn.zenrevik.offprint.util.MultiOperationUtil;
import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.tingshudxb.ui.utils.SttingWnd;
import cn.zenrevik.zxbxxs.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** The host's part: the book-server stand-in, the app's setting pointed at it, MainActivity launched. */
public abstract class AppRun {
	protected BookServer server;
	protected ActivityController<MainActivity> main;
	protected MainActivity activity;

	@Before
	public void startServer() throws Exception {
		server = new BookServer();
		// This is set before any launch, so that the app's requests go to this server.
		System.setProperty(UrlManager.SERVER_SETTING, server.url());
		// Robolectric's MediaPlayer plays only sources it is told about.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3 * 3600000, 0));
		// One JVM runs every test: the singletons the app keeps for its whole life start anew.
		field(SttingWnd.class, "_inst").set(null, null);
		((Map<?, ?>) field(MultiOperationUtil.class, "sLastTimes").get(null)).clear();
		((Map<?, ?>) field(MessageManager.class, "mObservers").get(MessageManager.getInstance())).clear();
		// The player is dropped and its state set back to INIT, so each test starts with nothing
		// playing.
		field(KwPlayer.class, "mPlayer").set(KwPlayer.getIns(), null);
		field(KwPlayer.class, "mState").set(KwPlayer.getIns(), PlayState.INIT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Launches MainActivity and waits until its home tab has loaded. */
	protected MainActivity launch() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		activity = main.get();
		settle();
		return activity;
	}

	/** Launches the app and plays the first chapter of 海边的灯塔 (小说's first book). */
	protected void playFirstChapter() throws Exception {
		launch();
		tap(R.id.app_home_layout, 0);
		tap(R.id.app_child_layout, 0);
		tap(R.id.app_child_layout, 0);
	}

	/** As if the app were built with another home_url_type. */
	protected static void homeType(final String type) throws Exception {
		final Resources res = App.getContext().getResources();
		// Replacing the static context affects every later getResources call made through App, so
		// call this before launch, as the tests do. Only home_url_type gets a different answer;
		// every other string comes from the real resources.
		field(App.class, "sContext").set(null, new ContextWrapper(App.getContext()) {
			@Override
			public Resources getResources() {
				return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.home_url_type ? type : res.getString(id);
					}
				};
			}
		});
	}

	/** Runs the main looper until no screen shows its loading view (the app loads off the main thread). */
	protected void settle() {
		waitFor(() -> !loading(activity.getWindow().getDecorView()));
	}

	/**
	 * Runs up to 250 rounds of idling the main looper and then sleeping 20 ms, about five seconds
	 * in all. On timeout it returns without failing, so a load that never ends shows up as the
	 * caller's next failed assertion.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * A depth-first search for a shown frg_loading view anywhere under the given view.
	 */
	private static boolean loading(View view) {
		if (view.getId() == R.id.frg_loading && view.isShown()) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (loading(((ViewGroup) view).getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** The rows that the list in that container shows. */
	protected List<String> rows(int containerId) {
		List<String> texts = new ArrayList<>();
		ListView list = list(activity.findViewById(containerId));
		// Header and footer rows, such as the home banner, are skipped. With no shown list the
		// loop never runs and the result is empty.
		for (int i = list == null ? 0 : list.getHeaderViewsCount(); list != null && i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The adapter builds a fresh row. Its text is the row itself when the row is a
			// TextView, and otherwise its item_name child.
			texts.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.item_name))).getText().toString());
		}
		return texts;
	}

	/** A user's tap on a row of the list in that container (a moment after the last tap). */
	protected void tap(int containerId, int row) {
		// Moving the clock on one second keeps successive taps apart; aRepeatedTapIsDropped shows
		// that two taps without it count as one.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		ListView list = list(activity.findViewById(containerId));
		// Rows are counted below the headers, so row 0 is the first data row.
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		settle();
	}

	/**
	 * Returns the first shown ListView found in a depth-first walk, or null if there is none.
	 */
	protected static ListView list(View view) {
		if (view instanceof ListView && view.isShown()) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Field field(Class<?> type, String name) throws Exception {
		// getDeclaredField sees only fields declared by that exact class, not inherited ones.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
