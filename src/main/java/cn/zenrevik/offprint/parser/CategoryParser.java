/*
 * Builds a CategoryBean from one category element; missing keys fall back to 0, an empty string or
 * false, so a category without leaf opens as another sub-category page.
 */
package cn.zenrevik.offprint.parser;

import cn.zenrevik.offprint.entity.CategoryBean;

import org.json.JSONObject;

public class CategoryParser implements JsonListParser.ItemParser<CategoryBean> {
	private static final CategoryParser _ins = new CategoryParser();

	public static CategoryParser getIns() {
		return _ins;
	}

	@Override
	public CategoryBean parse(JSONObject item) {
		CategoryBean cat = new CategoryBean();
		cat.mId = item.optInt("id");
		cat.mName = item.optString("name");
		cat.mImgUrl = item.optString("img");
		cat.mIsLeaf = item.optBoolean("leaf");
		return cat;
	}
}
