/* Stand-in for the Umeng feedback SDK's FeedbackAgent (the SDK and its service are not served here). */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		mContext = context;
	}

	/**
	 * Only shows a toast here; the real agent opens its feedback screen.
	 */
	public void startFeedbackActivity() {
		Toast.makeText(mContext, "no feedback service", Toast.LENGTH_SHORT).show();
	}
}
