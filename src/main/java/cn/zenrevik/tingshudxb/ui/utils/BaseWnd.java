/*
 * Base for focusable popup windows shown below an anchor view. The transparent background,
 * together with outside touches, lets a tap outside dismiss the popup, and every dismissal calls
 * the onHideWnd hook. The constructor does not call onCreate, which runs onMyCreateView on the
 * content view and then initViews.
 */
package cn.zenrevik.tingshudxb.ui.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BaseWnd extends PopupWindow {

	public BaseWnd(View contentView, int width, int height) {
		super(contentView, width, height, true);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				onHideWnd();
			}
		});
	}

	protected void onCreate() {
		onMyCreateView(getContentView());
		initViews();
	}

	protected abstract void onMyCreateView(View view);

	protected abstract void initViews();

	public void showWnd(View anchor) {
		show(anchor);
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}

	protected void onHideWnd() {
	}
}
