/*
 * Turns a named JSON array into a list of items through a per-item parser.
 */
package cn.zenrevik.offprint.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonListParser {

	public interface ItemParser<T> {
		T parse(JSONObject item);
	}

	/** 取 jobject 中名为 key 的数组，逐项交给 parser；没有该数组时返回空列表 */
	public static <T> List<T> parse(JSONObject jobject, String key, ItemParser<T> parser) {
		List<T> list = new ArrayList<T>();
		JSONArray array = jobject.optJSONArray(key);
		// A key that is missing or not an array leaves array null, so the method returns an empty
		// list; elements that are not objects reach the parser as null.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(parser.parse(array.optJSONObject(i)));
		}
		return list;
	}
}
