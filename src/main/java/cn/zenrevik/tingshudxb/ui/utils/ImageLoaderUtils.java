/*
 * Wraps the Universal Image Loader singleton. init configures it once with a three-thread pool, a
 * 10 MB memory cache and MD5-named disk cache files, and builds default display options that use
 * detail_img_default. Every displayImage overload funnels into the four-argument form, filling in
 * those defaults.
 */
package cn.zenrevik.tingshudxb.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.zenrevik.offprint.util.StringUtil;
import cn.zenrevik.zxbxxs.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtils {

    private static DisplayImageOptions mDefaultOptions;

    private static final int POOL_SIZE = 3;
    private static final int TEN_MB = 10 * 1024 * 1024;

    public static void init(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(POOL_SIZE)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(TEN_MB)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();

        // init must run before any displayImage overload that relies on mDefaultOptions, since
        // that field stays null until this point.
        ImageLoader.getInstance().init(config);
        mDefaultOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.detail_img_default)
                .showStubImage(R.drawable.detail_img_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    public static void displayImage(String url, ImageView ivCover) {
        displayImage(url, ivCover, mDefaultOptions, R.drawable.detail_img_default);
    }

    public static void displayImage(String url, ImageView ivCover, DisplayImageOptions options) {
        displayImage(url, ivCover, options, R.drawable.detail_img_default);
    }

    public static void displayImage(String url, ImageView ivCover, int defImgId) {
        displayImage(url, ivCover, mDefaultOptions, defImgId);
    }

    public static void displayImage(String url, ImageView ivCover, DisplayImageOptions options, int defImgId) {
        // A null ImageView is ignored. A null or empty url skips the loader and sets defImgId
        // directly, so the options' empty-uri image is never used on that path.
        if (ivCover == null) {
            return;
        }
        if (!StringUtil.isNullOrEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, ivCover, options);
        } else {
            ivCover.setImageResource(defImgId);
        }
    }

}
