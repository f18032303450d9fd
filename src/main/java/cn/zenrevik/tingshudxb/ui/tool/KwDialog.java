/*
 * A dialog inside the layout that starts hidden and is shown and hidden by switching its own
 * visibility. Callers fill in the title, content and buttons, then call show, which also hides the
 * main activity's global button. Pressing any button hides the dialog, shows that global button
 * again and only then runs the button's own listener. Everything here depends on
 * MainActivity.Instance being set.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.zxbxxs.R;

/** 主界面中复用的对话框，显示时隐藏全局按钮 */
public class KwDialog extends FrameLayout {
	private View mPanel;
	private TextView mTitle, mContent;
	private LinearLayout mBtns;

	public KwDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.kw_dialog, this);
		mPanel = findViewById(R.id.dlg_panel);
		mTitle = (TextView) findViewById(R.id.dlg_title);
		mContent = (TextView) findViewById(R.id.dlg_content);
		mBtns = (LinearLayout) findViewById(R.id.dlg_btns);
		setVisibility(GONE);
	}

	public boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	public void setPanelSize(int height, int width) {
		// The arguments come height first, then width.
		mPanel.getLayoutParams().height = height;
		mPanel.getLayoutParams().width = width;
		mPanel.requestLayout();
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void noTitle(boolean noTitle) {
		mTitle.setVisibility(noTitle ? GONE : VISIBLE);
	}

	public void titleBold() {
		mTitle.getPaint().setFakeBoldText(true);
	}

	public void setContent(String content) {
		mContent.setText(content);
	}

	/** 点击按钮先关闭对话框，再执行按钮的监听 */
	public void setBtn(KwDlgBtnConfig... configs) {
		// Buttons from an earlier call are dropped. Each new one gets width 0 and weight 1, so all
		// of them share the row equally.
		mBtns.removeAllViews();
		for (final KwDlgBtnConfig config : configs) {
			Button btn = new Button(getContext());
			btn.setText(config.text);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hiding before the listener runs lets a listener show the dialog again with
					// new content. Calling hide alone leaves the global button hidden.
					hide();
					MainActivity.Instance.showGlobalButton();
					if (config.listener != null) {
						config.listener.onClick(v);
					}
				}
			});
			mBtns.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void show() {
		setVisibility(VISIBLE);
		MainActivity.Instance.findViewById(R.id.global_btn).setVisibility(GONE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
