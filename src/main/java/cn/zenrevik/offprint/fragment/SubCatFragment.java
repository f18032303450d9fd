/*
 * Category page that lists child categories instead of books; tapping a leaf opens its book list,
 * and any other category opens another SubCatFragment, so each page walks one level down the
 * category tree.
 */
package cn.zenrevik.offprint.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.offprint.R;
import cn.zenrevik.offprint.adapter.HomeListAdapter;
import cn.zenrevik.offprint.entity.CategoryBean;
import cn.zenrevik.offprint.parser.CategoryParser;
import cn.zenrevik.offprint.parser.JsonListParser;
import cn.zenrevik.offprint.simplenetwork.KwUrl;
import cn.zenrevik.offprint.simplenetwork.UrlManager;
import cn.zenrevik.tingshudxb.ui.utils.NavigationUtils;

import org.json.JSONObject;

public class SubCatFragment extends BookListFragment {

	public SubCatFragment(CategoryBean cat) {
		super(cat, null);
		// Replaces the inherited book adapter before onCreateView attaches it.
		mAdapter = new HomeListAdapter();
	}

	@Override
	protected KwUrl getUrl() {
		return UrlManager.getCatagory(mCategory.mId);
	}

	@Override
	protected int parseData(JSONObject jobject) {
		// Parsed with CategoryParser, so each item carries the leaf flag used on tap.
		return setData(mAdapter, JsonListParser.parse(jobject, "list", CategoryParser.getIns()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryBean cat = (CategoryBean) mAdapter.getItem(position);
		NavigationUtils.navigate(R.id.app_child_layout,
				cat.isLeaf() ? new BookListFragment(cat, "子分类") : new SubCatFragment(cat));
	}
}
