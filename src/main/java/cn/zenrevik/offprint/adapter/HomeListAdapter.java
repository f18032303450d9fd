/*
 * Shows each category as a row of its name and image, using the base adapter's shared row layout.
 */
package cn.zenrevik.offprint.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.offprint.entity.CategoryBean;

public class HomeListAdapter extends ArrayListAdapter<CategoryBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryBean cat = getItem(position);
		return getRow(convertView, parent, cat.mName, cat.mImgUrl);
	}
}
