/*
 * Base page with a header bar and three overlapping views for content, loading and failure.
 * onCreateView builds the header and content, then starts the request from getUrl. The returned
 * JSON goes to parseData, and the state it returns picks the visible view. Subclasses usually call
 * setData from parseData, which fills the adapter and shows the state in one step.
 */
package cn.zenrevik.offprint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.offprint.R;
import cn.zenrevik.offprint.adapter.ArrayListAdapter;
import cn.zenrevik.offprint.entity.CategoryBean;
import cn.zenrevik.offprint.simplenetwork.KwUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 带标题栏的加载页：取 getUrl() 的 JSON，交给 parseData，按返回值显示内容、加载中或失败。
 */
public abstract class LoadableFrg extends Fragment {
	/** 内容已显示 */
	public static final int STATE_CONTENT = 1;
	/** 数据稍后由回调填充，继续显示加载中 */
	public static final int STATE_LOADING = 2;
	/** 没有可显示的内容 */
	public static final int STATE_EMPTY = 3;

	protected CategoryBean mCategory = new CategoryBean();
	protected ImageView mIvLeftIcon;
	private LayoutInflater mInflater;
	private View mContent, mLoading, mFail;

	protected abstract View initDataView();

	protected abstract KwUrl getUrl();

	protected abstract int parseData(JSONObject jobject);

	protected abstract String getHeaderTitle();

	protected void initLeftBtn() {
	}

	protected void onLeftBtnClick() {
	}

	protected LayoutInflater getInflater() {
		return mInflater;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Stored before initDataView runs, because subclasses inflate their content through
		// getInflater().
		mInflater = inflater;
		View root = inflater.inflate(R.layout.loadable_frg, container, false);
		((TextView) root.findViewById(R.id.header_title)).setText(getHeaderTitle());
		mIvLeftIcon = (ImageView) root.findViewById(R.id.header_left);
		mIvLeftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftBtnClick();
			}
		});
		initLeftBtn();
		// The loading view, the failure view and the content must all exist before the first
		// showState call, because it changes every one of them.
		mLoading = root.findViewById(R.id.frg_loading);
		mFail = root.findViewById(R.id.frg_fail);
		mContent = initDataView();
		((FrameLayout) root.findViewById(R.id.frg_content)).addView(mContent);
		showState(STATE_LOADING);
		KwUrl url = getUrl();
		if (url == null) {
			showState(STATE_EMPTY);
		} else {
			url.request(new KwUrl.Listener() {
				@Override
				public void onResult(JSONObject json) {
					// The result arrives on the main thread, possibly after the page has been
					// detached; without an activity the result is dropped.
					if (getActivity() != null) {
						// A null result, from a failed request or unreadable JSON, shows the
						// failure view; otherwise parseData decides, and STATE_LOADING keeps the
						// loading view for data that arrives later.
						showState(json == null ? STATE_EMPTY : parseData(json));
					}
				}
			});
		}
		return root;
	}

	protected int setData(ArrayListAdapter adapter, List list) {
		adapter.setList(list);
		// Null and empty lists both count as empty, for example a response with no list array.
		int state = list == null || list.isEmpty() ? STATE_EMPTY : STATE_CONTENT;
		showState(state);
		return state;
	}

	private void showState(int state) {
		mContent.setVisibility(state == STATE_CONTENT ? View.VISIBLE : View.GONE);
		mLoading.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFail.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
	}
}
