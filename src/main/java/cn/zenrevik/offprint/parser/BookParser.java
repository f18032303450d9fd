/*
 * Builds a BookBean from one book-list element; opt lookups give 0 or an empty string for missing
 * keys instead of throwing.
 */
package cn.zenrevik.offprint.parser;

import cn.zenrevik.offprint.entity.BookBean;

import org.json.JSONObject;

public class BookParser implements JsonListParser.ItemParser<BookBean> {
	public static final BookParser Network = new BookParser();

	@Override
	public BookBean parse(JSONObject item) {
		BookBean book = new BookBean();
		book.mBookId = item.optInt("id");
		book.mName = item.optString("name");
		book.mArtist = item.optString("artist");
		book.mImgUrl = item.optString("img");
		return book;
	}
}
