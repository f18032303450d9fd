/*
 * A scroll listener that pauses the shared ImageLoader's loading while a list scrolls and while it
 * flings.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class ImageLoaderOnScroll extends PauseOnScrollListener {

	public ImageLoaderOnScroll() {
		super(ImageLoader.getInstance(), true, true);
	}
}
