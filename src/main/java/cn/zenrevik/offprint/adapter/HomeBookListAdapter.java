/*
 * Shows each book as a row of its name and cover image, using the base adapter's shared row
 * layout.
 */
package cn.zenrevik.offprint.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.offprint.entity.BookBean;

public class HomeBookListAdapter extends ArrayListAdapter<BookBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookBean book = getItem(position);
		return getRow(convertView, parent, book.mName, book.mImgUrl);
	}
}
