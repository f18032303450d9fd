/*
 * Turns an upward swipe into an unlock signal. ACTION_DOWN records the start height, and an
 * ACTION_UP more than half the view's height above it sends MSG_LOCK_SUCESS to the handler given
 * through setMainHandler.
 */
package cn.zenrevik.tingshudxb.ui.lockscreen;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/** 向上滑过整个高度的一半即解锁，通知 mainHandler MSG_LOCK_SUCESS */
public class SliderRelativeLayout extends RelativeLayout {
	private Handler mMainHandler;
	private float mDownY;

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainHandler(Handler handler) {
		mMainHandler = handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && mDownY - event.getY() > getHeight() / 2f) {
			mMainHandler.sendEmptyMessage(LockScreenActivity.MSG_LOCK_SUCESS);
		}
		return true;
	}
}
