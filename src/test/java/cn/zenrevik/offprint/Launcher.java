/*
 * Launches the app against a fresh BookServer and prints the visible view tree as indented text,
 * so the screen can be read outside any assertion.
 */
package cn.zenrevik.offprint;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does: the book-server stand-in, then MainActivity under Robolectric,
 * and prints what the screen shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends AppRun {

	@Test
	public void start() throws Exception {
		System.out.println("---- screen ----");
		print(launch().getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels print as well. Each level of nesting adds two
		// spaces.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewPager) {
			System.out.println(indent + "[banner: " + ((ViewPager) view).getAdapter().getCount() + " pages]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
