/*
 * Wraps one request URL and fetches it as JSON on a new background thread for each request, then
 * hands the result, or null on any failure, to a listener on the main thread.
 */
package cn.zenrevik.offprint.simplenetwork;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class KwUrl {

	public interface Listener {
		/** 在主线程回调，请求或解析失败时 json 为 null */
		void onResult(JSONObject json);
	}

	private final String mUrl;

	public KwUrl(String url) {
		mUrl = url;
	}

	/** 在后台线程取 JSON，结果交回主线程 */
	public void request(final Listener listener) {
		// Created on the calling thread but bound to the main looper, so the listener runs on the
		// main thread wherever request was called.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				JSONObject json = null;
				try {
					InputStream in = new URL(mUrl).openStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop; the whole
					// body is buffered before it is decoded as UTF-8.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					in.close();
					json = new JSONObject(out.toString("UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONObject result = json;
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(result);
					}
				});
			}
		}.start();
	}

	@Override
	public String toString() {
		return mUrl;
	}
}
