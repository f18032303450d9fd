/*
 * Chapter list of one book, reusing the book-list page with the shared BookDetailAdapter and the
 * chapters request; tapping a chapter hands the whole fetched list and the tapped position to the
 * player.
 */
package cn.zenrevik.offprint.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.offprint.adapter.BookDetailAdapter;
import cn.zenrevik.offprint.entity.BookBean;
import cn.zenrevik.offprint.entity.CategoryBean;
import cn.zenrevik.offprint.entity.ChapterBean;
import cn.zenrevik.offprint.parser.ChapterParser;
import cn.zenrevik.offprint.parser.JsonListParser;
import cn.zenrevik.offprint.player.KwPlayer;
import cn.zenrevik.offprint.simplenetwork.KwUrl;
import cn.zenrevik.offprint.simplenetwork.UrlManager;

import java.util.List;

import org.json.JSONObject;

/** 书籍的章节列表，点击章节即播放 */
public class BookPlaylistTabFrg extends BookListFragment {
	private final BookBean mBook;
	private List<ChapterBean> mChapters;

	public BookPlaylistTabFrg(BookBean book) {
		// The new category only carries the header title, which is taken from the book's name.
		super(new CategoryBean(), null);
		mBook = book;
		mCategory.mName = book.mName;
		mAdapter = BookDetailAdapter.getIns();
		BookDetailAdapter.getIns().setBook(book);
	}

	@Override
	protected KwUrl getUrl() {
		return UrlManager.getChapters(mBook.mBookId);
	}

	@Override
	protected int parseData(JSONObject jobject) {
		// Kept so onItemClick gives the player the same list the adapter shows, which keeps
		// positions aligned.
		mChapters = JsonListParser.parse(jobject, "list", ChapterParser.Network);
		return setData(mAdapter, mChapters);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KwPlayer.getIns().play(mBook, mChapters, position);
	}
}
