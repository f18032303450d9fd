package cn.zenrevik.offprint;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bookserver.BookServer;
import cn.zenrevik.offprint.simplenetwork.UrlManager;
import cn.zenrevik.offprint.view.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** The host's part: the book-server stand-in, the app's setting pointed at it, MainActivity launched. */
public abstract class AppRun {
	protected BookServer server;

	@Before
	public void startServer() throws Exception {
		server = new BookServer();
		System.setProperty(UrlManager.SERVER_SETTING, server.url());
		// One JVM runs every test: singletons that the app keeps for its whole life start anew.
		set(null, cn.zenrevik.tingshudxb.ui.utils.SttingWnd.class, "_inst", null);
		((Map<?, ?>) get(null, cn.zenrevik.offprint.util.MultiOperationUtil.class, "sLastTimes")).clear();
		set(cn.zenrevik.offprint.player.KwPlayer.getIns(), "mState", cn.zenrevik.offprint.media.PlayState.INIT);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected MainActivity launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		set(cn.zenrevik.tingshudxb.ui.utils.KwDialogUtils.Ins(), "_dialog", null);
		waitFor(() -> !rows(activity.findViewById(cn.zenrevik.zxbxxs.R.id.app_home_layout)).isEmpty());
		return activity;
	}

	/** Runs the main looper until the condition holds (the app loads off the main thread). */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the rows that the first visible list under root shows. */
	protected static List<String> rows(View root) {
		List<String> texts = new ArrayList<>();
		ListView list = visibleList(root);
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(cn.zenrevik.zxbxxs.R.id.item_name);
			texts.add(name != null ? name.getText().toString() : row instanceof TextView ? ((TextView) row).getText().toString() : null);
		}
		return texts;
	}

	protected static ListView visibleList(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = visibleList(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void set(Object target, String name, Object value) throws Exception {
		set(target, target.getClass(), name, value);
	}

	private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	private static Object get(Object target, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}
}
