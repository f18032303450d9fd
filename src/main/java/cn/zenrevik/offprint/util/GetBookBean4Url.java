/*
 * Fetches the home page's book list from the category whose id is stored in a string resource, and
 * hands the parsed books to a listener on the main thread.
 */
package cn.zenrevik.offprint.util;

import cn.zenrevik.offprint.R;
import cn.zenrevik.offprint.entity.BookBean;
import cn.zenrevik.offprint.entity.RankType;
import cn.zenrevik.offprint.parser.BookParser;
import cn.zenrevik.offprint.parser.JsonListParser;
import cn.zenrevik.offprint.simplenetwork.KwUrl;
import cn.zenrevik.offprint.simplenetwork.UrlManager;

import java.util.List;

import org.json.JSONObject;

/** 取首页书籍列表，在主线程交给监听者 */
public class GetBookBean4Url {
	private static final GetBookBean4Url _ins = new GetBookBean4Url();

	public interface GetBookInterface {
		void goBackBooks(List<BookBean> books);
	}

	public static GetBookBean4Url getIns() {
		return _ins;
	}

	public void setChangeListener(final GetBookInterface listener) {
		// The id resource must hold a plain integer or parseInt throws; each call starts a new
		// request, ranked by the first RankType.
		UrlManager.getBooklist(Integer.parseInt(CommonUtil.getString(R.string.home_url_catagory_num)),
				RankType.values()[0]).request(new KwUrl.Listener() {
			@Override
			public void onResult(JSONObject json) {
				// A failed request calls no listener.
				if (json != null) {
					listener.goBackBooks(JsonListParser.parse(json, "list", BookParser.Network));
				}
			}
		});
	}
}
