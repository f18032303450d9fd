/*
 * Builds the home screen as a ListView with an auto-scrolling image pager as its header and a
 * footer image, filled by an adapter chosen from the home_url_type string resource. That same
 * resource is read again in each step. It decides which URL getUrl builds, how parseData turns the
 * JSON reply into categories or books, and what a row click opens, so every branch must agree on
 * its value. Under type "3" the reply is not parsed here; the fragment registers itself with
 * GetBookBean4Url and gets its books through goBackBooks. The pager scrolls only while the
 * fragment is visible, and clicks on the header or the footer start DownloadAPK with their own
 * tag.
 */
package cn.zenrevik.offprint.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zenrevik.offprint.R;
import cn.zenrevik.offprint.adapter.ArrayListAdapter;
import cn.zenrevik.offprint.adapter.BookDetailAdapter;
import cn.zenrevik.offprint.adapter.HomeBookListAdapter;
import cn.zenrevik.offprint.adapter.HomeListAdapter;
import cn.zenrevik.offprint.entity.BookBean;
import cn.zenrevik.offprint.entity.CategoryBean;
import cn.zenrevik.offprint.entity.RankType;
import cn.zenrevik.offprint.parser.BookParser;
import cn.zenrevik.offprint.parser.CategoryParser;
import cn.zenrevik.offprint.parser.JsonListParser;
import cn.zenrevik.offprint.simplenetwork.DownloadAPK;
import cn.zenrevik.offprint.simplenetwork.KwUrl;
import cn.zenrevik.offprint.simplenetwork.UrlManager;
import cn.zenrevik.offprint.util.AppContext;
import cn.zenrevik.offprint.util.AppLog;
import cn.zenrevik.offprint.util.AppUtils;
import cn.zenrevik.offprint.util.CommonUtil;
import cn.zenrevik.offprint.util.Constants;
import cn.zenrevik.offprint.util.GetBookBean4Url;
import cn.zenrevik.offprint.util.GlobalData;
import cn.zenrevik.offprint.util.MultiOperationUtil;
import cn.zenrevik.offprint.util.NetworkStateUtil;
import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.tingshudxb.ui.tool.ImageLoaderOnScroll;
import cn.zenrevik.tingshudxb.ui.tool.KwAutoScrollViewPager;
import cn.zenrevik.tingshudxb.ui.utils.ImageLoaderUtils;
import cn.zenrevik.tingshudxb.ui.utils.NavigationUtils;
import cn.zenrevik.tingshudxb.ui.utils.SttingWnd;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends LoadableFrg implements View.OnClickListener,
		AdapterView.OnItemClickListener, GetBookBean4Url.GetBookInterface {
	private static final String TAG = "BooklistSnapAdapter";
	private ArrayListAdapter _homeListAdapter;
	private LinearLayout adverLayout;
	private ListView homeListView;
	protected int Column_Count = 2; // 每行两个
	

	/**
	 * Created in getAdverView during initDataView, so it is still null if the visibility hint
	 * arrives before the view is built.
	 */
	private  KwAutoScrollViewPager adverViewPager;

	
	protected boolean showSurvey() {
		return true;
	}

	/**
	 * Starts the pager's auto scroll when the fragment becomes visible and stops it when hidden,
	 * skipping both while the pager does not exist yet.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			if (adverViewPager != null) {
				adverViewPager.startAutoScroll();
			}
		} else if (!isVisibleToUser && adverViewPager != null) {
			adverViewPager.stopAutoScroll();
		}
		
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected View initDataView() {
		// The header and footer are added before setAdapter, which older Android ListView versions
		// require.
		this.homeListView = (ListView) this.getInflater().inflate(
				R.layout.booklist_fragment, null);
		this.homeListView.addHeaderView(getAdverView());
		homeListView.addFooterView(getFooterView());
		// Types "2" and "3" both show books with HomeBookListAdapter; type "1" shows categories
		// with HomeListAdapter.
		if(CommonUtil.getString(R.string.home_url_type).equals("1")){
			this._homeListAdapter = new HomeListAdapter();
		}else if(CommonUtil.getString(R.string.home_url_type).equals("2")){
			this._homeListAdapter = new HomeBookListAdapter();
		}else if(CommonUtil.getString(R.string.home_url_type).equals("3")){
			this._homeListAdapter = new HomeBookListAdapter();
		}
		
		this.homeListView.setAdapter(this._homeListAdapter);
		this.homeListView.setOnItemClickListener(this);
		this.homeListView.setOnScrollListener(new ImageLoaderOnScroll());
		return homeListView;
	}

	/**
	 * Returns null when mCategory is null. Otherwise the number in home_url_catagory_num picks a
	 * category URL for type "1" or a booklist URL for types "2" and "3", and a non-numeric value
	 * makes parseInt throw NumberFormatException.
	 */
	@Override
	protected KwUrl getUrl() {
		KwUrl url = null;
		if (this.mCategory != null) {
			if(CommonUtil.getString(R.string.home_url_type).equals("1")){
				url = UrlManager.getCatagory(Integer.parseInt(CommonUtil.getString(R.string.home_url_catagory_num)));
			}else if(CommonUtil.getString(R.string.home_url_type).equals("2")){
				// RankType.values()[0] is the first declared rank type, used as the default sort.
				url = UrlManager.getBooklist(Integer.parseInt(CommonUtil.getString(R.string.home_url_catagory_num)),
						RankType.values()[0]);// 获取默认的排序
			}else if(CommonUtil.getString(R.string.home_url_type).equals("3")){
				url = UrlManager.getBooklist(Integer.parseInt(CommonUtil.getString(R.string.home_url_catagory_num)),
						RankType.values()[0]);// 获取默认的排序
			}
		}

		return url;

	}

	/**
	 * Fills the adapter through setData and returns its result for types "1" and "2". Type "3"
	 * only registers the listener and returns 2 without reading jobject, and any other type
	 * returns 3.
	 */
	@Override
	protected int parseData(JSONObject jobject) {
		int ret = 0;
		if(CommonUtil.getString(R.string.home_url_type).equals("1")){
			List<CategoryBean> list = JsonListParser.parse(jobject, "list",  CategoryParser.getIns());
			ret = setData(this._homeListAdapter, list);
		}else if(CommonUtil.getString(R.string.home_url_type).equals("2")){
			List<BookBean> list = JsonListParser.parse(jobject, "list",BookParser.Network);
			// Books are sorted by ascending mBookId before they reach the adapter.
			Collections.sort(list, new BookIdComparator());
			ret = setData(this._homeListAdapter, list);
		}else if(CommonUtil.getString(R.string.home_url_type).equals("3")){
			// The books for this type arrive later through goBackBooks rather than from jobject.
			GetBookBean4Url.getIns().setChangeListener(this);
			ret=2;
			
		}else{
			ret = 3;
		}
		return ret;
	}

	/**
	 * Callback from GetBookBean4Url for type "3": hands the list to setData and then also sets it
	 * directly on the adapter.
	 */
	@Override
	public void goBackBooks(List<BookBean> books) {
		setData(this._homeListAdapter, books);
		this._homeListAdapter.setList(books);
		
	}
	/**
	 * 首页列表通用的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicks are ignored when MultiOperationUtil.CanExcute returns false for this TAG.
		if (MultiOperationUtil.CanExcute(TAG)) {
			if(CommonUtil.getString(R.string.home_url_type).equals("1")){
				   // The header view takes the first list positions, so the position is shifted by
				   // the header count. With the one pager header, position 1 maps to adapter item
				   // 0.
				   CategoryBean cat = (CategoryBean) this._homeListAdapter
						.getItem(position - homeListView.getHeaderViewsCount());
				// A leaf category opens its book list directly; any other category opens a
				// SubCatFragment that shows its children.
				if (cat.isLeaf()) {// 如果当前为叶子结点，则直接进入书籍列表
					NavigationUtils.navigate(R.id.app_child_layout, new BookListFragment(
							cat, "首页分类"));
				} else {
					NavigationUtils.navigate(R.id.app_child_layout, new SubCatFragment(cat));
				}
			}else if(CommonUtil.getString(R.string.home_url_type).equals("2")||CommonUtil.getString(R.string.home_url_type).equals("3")){
				BookBean book = (BookBean) this._homeListAdapter.getItem(position - homeListView.getHeaderViewsCount());
				if (book != null) {
					NavigationUtils.navigate(R.id.app_child_layout,new BookPlaylistTabFrg(book));
				} else {
					AppLog.e(TAG, "不能转换成书籍");
				}
			}
		}
	}

	protected BookBean getCurBook() {
		return BookDetailAdapter.getIns().getBook();
	}

	/**
	 * Shows the mobile-network toast at most once while GlobalData.PLAY_MOBILE_TIP stays false,
	 * and sets the flag so later calls stay silent.
	 */
	private void mobileNetTip() {
		// 移动网络提示
		if (!GlobalData.PLAY_MOBILE_TIP && NetworkStateUtil.isMobile()) {
			AppUtils.showToast(Constants.TIP_NOTICE_NET);
			GlobalData.PLAY_MOBILE_TIP = true;
		}
	}

	// 获取顶部广告
	private LinearLayout getAdverView() {
		// home_header_url holds a comma-separated list of image URLs, one per pager page.
		String[] homeHeaderImgUrl=CommonUtil.getString(R.string.home_header_url).split(",");
		List<String> mFocusImgUrls = Arrays.asList(homeHeaderImgUrl);
		adverLayout = (LinearLayout) MainActivity.Instance.getLayoutInflater()
				.inflate(R.layout.adver_layout, null);
		// Height is width × 290 / 720. For a 720 px wide screen that gives 290 px, and for 1080 px
		// it gives 435 px.
		float viewHeight = AppContext.WIDTH*290  / 720.0f;// 高度按宽度的290/720比例计算

		adverViewPager = (KwAutoScrollViewPager) adverLayout.findViewById(R.id.adver_vp);
		adverViewPager.getLayoutParams().height = (int) viewHeight;
		adverViewPager.setBackgroundResource(R.drawable.focus_img_default);// 设置背景
		adverViewPager.setImageResources(mFocusImgUrls, mAdCycleViewListener);
		adverViewPager.startAutoScroll();
		return adverLayout;
	}

	
    /**
     * Compares by mBookId only: a larger id sorts after the other book, equal ids keep their order.
     */
    class BookIdComparator implements Comparator {  
        /**
         * Orders books by ascending mBookId. For ids 5 and 3 it returns 1, so book 3 comes first.
         */
        public int compare(Object o1, Object o2) {  
        	BookBean book1 = (BookBean)o1;  
        	BookBean book2 = (BookBean)o2;  
            if(book1.mBookId>book2.mBookId){  
                return 1;  
            }else if(book1.mBookId==book2.mBookId){  
                return 0;  
            }else {  
                return -1;  
            }  
        }  
}

    /**
     * 轮换广告点击事件
     */
	private KwAutoScrollViewPager.ImageCycleViewListener mAdCycleViewListener = new KwAutoScrollViewPager.ImageCycleViewListener() {

		//视图点击事件
		public void onImageClick(int position, View imageView) {
			// The toast appears only when downloadAPk returns true.
			if (DownloadAPK.downloadAPk("HomeHeader")){
				AppUtils.showToast("稍等片刻下载完毕");
			}
		}
	};

	/**
	 * Builds the footer image from a base path plus home_footer_url. The home_footer drawable is
	 * shown while loading and when the URL is empty, and the result is cached in memory and on
	 * disk.
	 */
	private View getFooterView() {
		View footerView = getInflater().inflate(R.layout.adver_footer_img,
				null);
		ImageView footerImg = (ImageView) footerView
				.findViewById(R.id.home_footer);
		String url="http://audiobooks.example/tingshu/offprint/images/"+CommonUtil.getString(R.string.home_footer_url);
		ImageLoaderUtils.displayImage(url, footerImg,
				new DisplayImageOptions

				.Builder().showImageForEmptyUri(R.drawable.home_footer)
						.showStubImage(R.drawable.home_footer)

						.cacheInMemory(true).cacheOnDisc(true).build(), R.drawable.home_footer);
		footerImg.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (DownloadAPK.downloadAPk("HomeFooter")){
					AppUtils.showToast("稍等片刻下载完毕");
				}
			}
			
		});
		return footerView;
	}
	
	@Override
	public void onClick(View v) {

	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getHeaderTitle() {
		return CommonUtil.getString(R.string.app_name);
	}

	@Override
	protected void initLeftBtn() {
		mIvLeftIcon.setImageResource(R.drawable.page_setting_selector);
		mIvLeftIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the settings window anchored to the left icon, which initLeftBtn made visible.
	 */
	@Override
	protected void onLeftBtnClick() {
		SttingWnd.instance().showWnd(mIvLeftIcon);
	}
}
