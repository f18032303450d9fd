/*
 * An image carousel that moves on one page every three seconds. setImageResources installs an
 * adapter that builds one full-size image per URL, each with a click callback. startAutoScroll and
 * stopAutoScroll post and cancel a task on this view's message queue that reposts itself, so pages
 * turn only between those two calls.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrevik.tingshudxb.ui.utils.ImageLoaderUtils;
import cn.zenrevik.zxbxxs.R;

import java.util.List;

public class KwAutoScrollViewPager extends ViewPager {
	private static final long INTERVAL = 3000;

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			// The modulo wraps the last page back to the first: with 2 pages, page 1 goes to 0.
			// With no adapter or no pages nothing moves, but the task still reposts itself.
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			}
			postDelayed(this, INTERVAL);
		}
	};

	public KwAutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResources(final List<String> urls, final ImageCycleViewListener listener) {
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				// Each instantiation builds a new view, and that view is itself the page key that
				// isViewFromObject matches by identity.
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoaderUtils.displayImage(urls.get(position), image, R.drawable.focus_img_default);
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onImageClick(position, v);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public void startAutoScroll() {
		// Removing any pending task first keeps repeated starts from stacking several timers.
		removeCallbacks(mScrollTask);
		postDelayed(mScrollTask, INTERVAL);
	}

	public void stopAutoScroll() {
		removeCallbacks(mScrollTask);
	}
}
