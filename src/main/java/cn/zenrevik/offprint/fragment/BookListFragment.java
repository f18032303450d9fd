/*
 * Loadable page that fetches one category's books, ranked by the first RankType, and shows them in
 * a scrolling list. Tapping a book opens its chapter list in the child container. Subclasses reuse
 * this list view and replace the adapter, the request and the parsing.
 */
package cn.zenrevik.offprint.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.zenrevik.offprint.R;
import cn.zenrevik.offprint.adapter.ArrayListAdapter;
import cn.zenrevik.offprint.adapter.HomeBookListAdapter;
import cn.zenrevik.offprint.entity.BookBean;
import cn.zenrevik.offprint.entity.CategoryBean;
import cn.zenrevik.offprint.entity.RankType;
import cn.zenrevik.offprint.parser.BookParser;
import cn.zenrevik.offprint.parser.JsonListParser;
import cn.zenrevik.offprint.simplenetwork.KwUrl;
import cn.zenrevik.offprint.simplenetwork.UrlManager;
import cn.zenrevik.tingshudxb.ui.tool.ImageLoaderOnScroll;
import cn.zenrevik.tingshudxb.ui.utils.NavigationUtils;

import org.json.JSONObject;

public class BookListFragment extends LoadableFrg implements AdapterView.OnItemClickListener {
	/**
	 * Subclasses replace this in their constructors, which run before onCreateView, so
	 * initDataView always attaches the replacement.
	 */
	protected ArrayListAdapter mAdapter = new HomeBookListAdapter();

	public BookListFragment(CategoryBean cat, String from) {
		mCategory = cat;
	}

	@Override
	protected View initDataView() {
		// Inflated with a null parent because LoadableFrg adds the result to its content frame
		// itself.
		ListView listView = (ListView) getInflater().inflate(R.layout.booklist_fragment, null);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new ImageLoaderOnScroll());
		return listView;
	}

	@Override
	protected KwUrl getUrl() {
		return UrlManager.getBooklist(mCategory.mId, RankType.values()[0]);
	}

	@Override
	protected int parseData(JSONObject jobject) {
		// A response without a list array gives an empty list, which setData reports as
		// STATE_EMPTY.
		return setData(mAdapter, JsonListParser.parse(jobject, "list", BookParser.Network));
	}

	@Override
	protected String getHeaderTitle() {
		return mCategory.mName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chapter page is placed in the child container, so the book list stays underneath it.
		NavigationUtils.navigate(R.id.app_child_layout, new BookPlaylistTabFrg((BookBean) mAdapter.getItem(position)));
	}
}
