/*
 * Single shared adapter for the chapter list of whichever book was opened last; every row shows
 * the chapter name beside the book's cover.
 */
package cn.zenrevik.offprint.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.offprint.entity.BookBean;
import cn.zenrevik.offprint.entity.ChapterBean;

/** 当前打开的书籍及其章节列表 */
public class BookDetailAdapter extends ArrayListAdapter<ChapterBean> {
	private static final BookDetailAdapter _ins = new BookDetailAdapter();
	private BookBean mBook;

	public static BookDetailAdapter getIns() {
		return _ins;
	}

	public BookBean getBook() {
		return mBook;
	}

	public void setBook(BookBean book) {
		mBook = book;
		// Clears the previous book's chapters so they never appear under the new book while its
		// chapters load.
		setList(null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRow(convertView, parent, getItem(position).mName, mBook.mImgUrl);
	}
}
