/*
 * Checks the home tab against the data BookServer serves. The tests cover the category list under
 * the banner, drilling down through subcategories, books and chapters, the guard against repeated
 * taps, the home_url_type variants, the download entry points, the banner's timer and the failure
 * view.
 */
package cn.zenrevik.offprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.offprint.entity.CategoryBean;
import cn.zenrevik.offprint.fragment.HomeFragment;
import cn.zenrevik.offprint.fragment.SubCatFragment;
import cn.zenrevik.tingshudxb.ui.utils.NavigationUtils;
import cn.zenrevik.zxbxxs.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppRun {

	@Test
	public void homeShowsTheServersCategoriesUnderTheBanner() throws Exception {
		launch();
		assertEquals(List.of("小说", "评书"), rows(R.id.app_home_layout));
		assertEquals("有声书", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
		assertEquals(2, ((ViewPager) activity.findViewById(R.id.adver_vp)).getAdapter().getCount());
	}

	@Test
	public void tapsOpenBooksSubcategoriesAndChapters() throws Exception {
		launch();
		tap(R.id.app_home_layout, 0); // the first row, below the banner: a leaf
		assertEquals(List.of("海边的灯塔", "夜航船"), rows(R.id.app_child_layout));
		// Back pops the entry that the tap pushed and returns to the home list.
		activity.onBackPressed();
		tap(R.id.app_home_layout, 1);
		assertEquals(List.of("传统评书", "新编评书"), rows(R.id.app_child_layout));
		// Row 1 opens a subcategory; the next taps reach its only book and then that book's
		// chapters.
		tap(R.id.app_child_layout, 1);
		assertEquals(List.of("山中来信"), rows(R.id.app_child_layout));
		tap(R.id.app_child_layout, 0);
		assertEquals(List.of("第一回 信使", "第二回 回信", "第三回 重逢"), rows(R.id.app_child_layout));
	}

	@Test
	public void aRepeatedTapIsDropped() throws Exception {
		launch();
		ListView home = list(activity.findViewById(R.id.app_home_layout));
		// Positions count the banner header, so 1 and 2 are the first two categories. With no
		// clock advance between them the second tap is dropped, and only one fragment is pushed.
		home.performItemClick(null, 1, 0);
		home.performItemClick(null, 2, 0);
		settle();
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertEquals(List.of("海边的灯塔", "夜航船"), rows(R.id.app_child_layout));
	}

	@Test
	public void typeTwoSortsBooksByIdAndTypeThreeTakesThemAsHandedIn() throws Exception {
		// With type 2 the home list shows books directly, ordered by id, and tapping one opens its
		// chapters. Type 3 keeps the server's order. The second launch builds a new activity that
		// reads the new type.
		homeType("2");
		launch();
		assertEquals(List.of("古城旧事", "夜航船", "海边的灯塔", "山中来信"), rows(R.id.app_home_layout));
		tap(R.id.app_home_layout, 1);
		assertEquals(List.of("第一章 启航", "第二章 夜雾"), rows(R.id.app_child_layout));
		homeType("3");
		launch();
		assertEquals(List.of("海边的灯塔", "古城旧事", "山中来信", "夜航船"), rows(R.id.app_home_layout));
	}

	@Test
	public void bannerPageAndFooterStartTheFullDownload() throws Exception {
		launch();
		ViewPager banner = activity.findViewById(R.id.adver_vp);
		// Tapping a banner page starts the full download, which the toast announces.
		banner.getChildAt(0).performClick();
		assertEquals("稍等片刻下载完毕", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.home_footer).performClick();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The banner and the footer each queue one request; the second, at index 1, fetches
		// full.apk from the server.
		assertEquals(2, shadowOf(downloads).getRequestCount());
		assertEquals(server.url() + "full.apk", shadowOf(shadowOf(downloads).getRequest(1)).getUri().toString());
	}

	@Test
	public void bannerScrollsOnlyWhileTheTabIsVisible() throws Exception {
		launch();
		ViewPager banner = activity.findViewById(R.id.adver_vp);
		HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.app_home_layout);
		// One three-second interval moves the banner from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, banner.getCurrentItem());
		home.setUserVisibleHint(false);
		// While the tab is hidden its timer stops, so three intervals pass with no change.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(1, banner.getCurrentItem());
		home.setUserVisibleHint(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Once the tab is visible again, one interval wraps page 1 back to page 0 of 2.
		assertEquals(0, banner.getCurrentItem());
	}

	@Test
	public void nothingToShowGivesTheFailureView() throws Exception {
		launch();
		CategoryBean leaf = new CategoryBean();
		leaf.mId = 2;
		// Id 2 is a category with no subcategories, so the fragment has nothing to list.
		NavigationUtils.navigate(R.id.app_child_layout, new SubCatFragment(leaf)); // a leaf has no subcategories
		settle();
		assertTrue(activity.findViewById(R.id.app_child_layout).findViewById(R.id.frg_fail).isShown());
		// With the server down, the home tab also has nothing to load.
		server.stop();
		launch();
		assertTrue(activity.findViewById(R.id.app_home_layout).findViewById(R.id.frg_fail).isShown());
	}
}
