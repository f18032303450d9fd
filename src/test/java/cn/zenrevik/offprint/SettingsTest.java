/*
 * Tests the settings popup and the app's dialogs. The tests cover clearing the cache, the shared
 * dialog inside the layout, the sleep timer, about, feedback and praise, the warning dialog
 * offering the full version, and the update dialog with its size text. Entries are opened through
 * menu, which also checks that the popup dims the window while it shows and restores it on close.
 * Dialog windows are reached through Robolectric's latest dialog, while the shared dialog lives in
 * the activity's own layout.
 */
package cn.zenrevik.offprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.offprint.util.AppContext;
import cn.zenrevik.tingshudxb.ui.tool.KwDialogWarn;
import cn.zenrevik.tingshudxb.ui.tool.KwDlgBtnConfig;
import cn.zenrevik.tingshudxb.ui.tool.KwUmengUpdateDialog;
import cn.zenrevik.tingshudxb.ui.utils.KwDialogUtils;
import cn.zenrevik.tingshudxb.ui.utils.SttingWnd;
import cn.zenrevik.zxbxxs.R;

import com.umeng.update.UpdateResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppRun {

	/** Opens the settings popup from the home tab's left icon and taps one of its entries. */
	private void menu(int entry) {
		activity.findViewById(R.id.header_left).performClick();
		// The open popup dims the window to alpha 0.4. Choosing an entry closes it and restores
		// full alpha.
		assertEquals(0.4f, activity.getWindow().getAttributes().alpha, 0);
		SttingWnd.instance().getContentView().findViewById(entry).performClick();
		assertFalse(SttingWnd.instance().isShowing());
		assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
		settle();
	}

	private View dialog() {
		return activity.findViewById(R.id.common_dialog);
	}

	/** Taps the shared dialog's button with that text. */
	private void press(String text) {
		// Every button with that text is clicked, in row order.
		ViewGroup buttons = activity.findViewById(R.id.dlg_btns);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if (((TextView) buttons.getChildAt(i)).getText().toString().equals(text)) {
				buttons.getChildAt(i).performClick();
			}
		}
	}

	/**
	 * Unlike the inherited tap on a list row, this clicks a view in the dialog window shown most
	 * recently.
	 */
	private void tap(int id) {
		latest(id).performClick();
		settle();
	}

	private static View latest(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void clearCacheAsksThenDeletesAndSaysHowMuch() throws Exception {
		launch();
		File cached = new File(activity.getCacheDir(), "img");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			// Writes 1536 bytes, which are reported as 1536/1024 = 1.50K once deleted.
			out.write(new byte[1536]);
		}
		menu(R.id.menu_clear_cache);
		assertTrue(dialog().isShown());
		assertFalse(activity.findViewById(R.id.global_btn).isShown());
		// Cancel leaves the file in place and brings the global button back, as every
		// shared-dialog button does.
		press("取消");
		assertTrue(cached.exists());
		assertTrue(activity.findViewById(R.id.global_btn).isShown());
		menu(R.id.menu_clear_cache);
		press("确定");
		assertFalse(cached.exists());
		assertEquals("已清除缓存 1.50K", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharedDialogClosesOnBackAndDropsASecondOne() throws Exception {
		launch();
		KwDialogUtils.Ins().showDialog("提示", "第一个", new KwDlgBtnConfig("确定", null));
		// The second call comes while the first dialog is showing and is dropped, so the first
		// content stays.
		KwDialogUtils.Ins().showDialog("提示", "第二个", new KwDlgBtnConfig("确定", null));
		assertEquals("第一个", ((TextView) activity.findViewById(R.id.dlg_content)).getText().toString());
		activity.onBackPressed();
		assertFalse(dialog().isShown());
		assertTrue(activity.findViewById(R.id.global_btn).isShown());
		assertFalse(activity.isFinishing());
		// After recreation the dialog must attach to the new activity's layout and still show.
		activity = main.recreate().get(); // rotation: the dialog is the new screen's
		KwDialogUtils.Ins().showDialog("提示", "第三个", new KwDlgBtnConfig("确定", null));
		assertTrue(dialog().isShown());
	}

	@Test
	public void sleepTimerPausesPlaybackAfterTheChosenTime() throws Exception {
		playFirstChapter();
		menu(R.id.menu_sleep_time_set);
		// Row 1 of the timer list is the 15-minute choice. Playback is still going after 14
		// minutes and is paused at 15.
		assertEquals("15分钟后停止播放", rows(R.id.app_child_layout).get(1));
		tap(R.id.app_child_layout, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
		assertTrue(KwPlayer.getIns().isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(KwPlayer.getIns().isPlaying());
	}

	@Test
	public void aboutFeedbackAndPraise() throws Exception {
		launch();
		menu(R.id.menu_about);
		assertEquals("有声书\n版本 152", ((TextView) activity.findViewById(R.id.app_set_layout).findViewById(R.id.about_text)).getText().toString());
		menu(R.id.menu_feedback);
		assertEquals("no feedback service", ShadowToast.getTextOfLatestToast());
		menu(R.id.menu_praise);
		assertEquals("喜欢《有声书》吗？下载完整版收听更多书籍，或给我们一个好评。", ((TextView) latest(R.id.dialog_msg)).getText().toString());
		latest(R.id.dialog_cancel).performClick(); // 1000 is older than the latest, 1001
		// Cancel on the praise dialog opens the app's market page when a newer version exists.
		assertEquals("market://details?id=cn.zenrevik.zxbxxs",
				shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
		// This is a static field. Raising it to the latest version gives the up-to-date toast
		// instead, and the finally block puts it back so later tests in the same JVM see 1000.
		AppContext.VERSION_NUM_CODE = 1001;
		try {
			menu(R.id.menu_praise);
			latest(R.id.dialog_cancel).performClick();
			assertEquals("当前已经是最新版本啦", ShadowToast.getTextOfLatestToast());
		} finally {
			AppContext.VERSION_NUM_CODE = 1000;
		}
	}

	@Test
	public void warnDialogDownloadsTheFullVersion() throws Exception {
		launch();
		// Constructing the warning shows it. Its message puts the first argument after a fixed
		// prefix, and it has no close button.
		new KwDialogWarn("X", "Warn");
		assertEquals("下载《有声书》完整版，X", ((TextView) latest(R.id.dialog_msg)).getText().toString());
		assertEquals(View.GONE, latest(R.id.dialog_close).getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// OK starts the full download, which the toast shows, and dismisses the dialog.
		latest(R.id.dialog_ok).performClick();
		assertEquals("稍等片刻下载完毕", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void umengUpdateDialogActsOnTheRecordedChoice() throws Exception {
		launch();
		// Removing the Wi-Fi network info is what makes the no-Wi-Fi indicator show.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		UpdateResponse update = new UpdateResponse();
		update.version = "2.0";
		update.updateLog = "修复问题";
		update.delta = true;
		update.size = "1536";
		update.target_size = "2097152";
		new KwUmengUpdateDialog(activity, update, false, null);
		// target_size 2097152 = 2 x 1048576 gives 2.00M, and the delta size 1536 gives 1.50K.
		assertEquals("最新版本： 2.0\n新版本大小： 2.00M\n更新包大小： 1.50K\n\n更新内容\n修复问题\n",
				((TextView) latest(R.id.umeng_update_content)).getText().toString());
		assertEquals(View.VISIBLE, latest(R.id.umeng_update_wifi_indicator).getVisibility()); // no wifi here
		// Cancel without the box ticked stores no ignored version.
		tap(R.id.umeng_update_id_cancel); // not now: nothing
		new KwUmengUpdateDialog(activity, update, false, null);
		tap(R.id.umeng_update_id_check);
		// With the box ticked, cancel saves the version as ignored in the umeng_update preferences
		// and shows no toast.
		tap(R.id.umeng_update_id_cancel); // ticked: ignore this version
		assertEquals("2.0", activity.getSharedPreferences("umeng_update", Context.MODE_PRIVATE).getString("ignore", null));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		new KwUmengUpdateDialog(activity, update, false, null);
		// OK on a version not yet downloaded ends in a toast naming the version.
		tap(R.id.umeng_update_id_ok);
		assertEquals("no update server: 2.0", ShadowToast.getTextOfLatestToast());
		File apk = new File(activity.getCacheDir(), "new.apk");
		KwUmengUpdateDialog downloaded = new KwUmengUpdateDialog(activity, update, true, apk);
		// A forced update hides cancel and the ignore box. OK on a downloaded file starts an
		// activity on that file's path.
		downloaded.setForceUpdate(true);
		assertEquals(View.GONE, latest(R.id.umeng_update_id_cancel).getVisibility());
		assertEquals(View.GONE, latest(R.id.umeng_update_id_check).getVisibility());
		tap(R.id.umeng_update_id_ok);
		assertEquals(apk.toURI().getPath(), shadowOf(activity.getApplication()).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void fileSizesAreDescribedInBands() {
		// Sizes fall into B, K, M and G bands with two decimals: 3221225472 = 3 x 1073741824 gives
		// 3.00G. A negative number stays in bytes, and text that is not a number comes back
		// unchanged.
		assertEquals(List.of("512B", "1.50K", "2.00M", "3.00G", "-5B", "12ab"), List.of(
				KwUmengUpdateDialog.getFileSizeDescription("512"), KwUmengUpdateDialog.getFileSizeDescription("1536"),
				KwUmengUpdateDialog.getFileSizeDescription("2097152"), KwUmengUpdateDialog.getFileSizeDescription("3221225472"),
				KwUmengUpdateDialog.getFileSizeDescription("-5"), KwUmengUpdateDialog.getFileSizeDescription("12ab")));
	}
}
