/*
 * Replaces the fragment in one of the main activity's containers and records it on the back stack,
 * so Back returns to the previous fragment.
 */
package cn.zenrevik.tingshudxb.ui.utils;

import android.support.v4.app.Fragment;

import cn.zenrevik.offprint.view.MainActivity;

public class NavigationUtils {

	public static void navigate(int containerId, Fragment fragment) {
		MainActivity.Instance.getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
	}
}
