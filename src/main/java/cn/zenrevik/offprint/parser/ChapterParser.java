/*
 * Builds a ChapterBean from one chapter element; a missing name or url becomes an empty string
 * rather than null.
 */
package cn.zenrevik.offprint.parser;

import cn.zenrevik.offprint.entity.ChapterBean;

import org.json.JSONObject;

public class ChapterParser implements JsonListParser.ItemParser<ChapterBean> {
	public static final ChapterParser Network = new ChapterParser();

	@Override
	public ChapterBean parse(JSONObject item) {
		ChapterBean chapter = new ChapterBean();
		chapter.mName = item.optString("name");
		chapter.mUrl = item.optString("url");
		return chapter;
	}
}
