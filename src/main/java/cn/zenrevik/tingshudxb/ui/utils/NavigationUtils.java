package cn.zenrevik.tingshudxb.ui.utils;

import android.support.v4.app.Fragment;

import cn.zenrevik.offprint.view.MainActivity;

public class NavigationUtils {

	/** 在 MainActivity 的 containerId 容器中显示 fragment，并加入返回栈 */
	public static void navigate(int containerId, Fragment fragment) {
		MainActivity.Instance.getSupportFragmentManager().beginTransaction()
				.replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
	}
}
