/*
 * The label and optional listener for one KwDialog button. With a null listener the button only
 * closes the dialog.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import android.view.View;

public class KwDlgBtnConfig {
	public String text;
	public View.OnClickListener listener;

	public KwDlgBtnConfig(String text, View.OnClickListener listener) {
		this.text = text;
		this.listener = listener;
	}
}
