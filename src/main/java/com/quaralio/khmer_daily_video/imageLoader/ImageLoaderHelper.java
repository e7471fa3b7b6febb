/*
 * Thin wrappers over the Universal Image Loader singleton, which must already be initialised, as
 * the application class does.
 */
package com.quaralio.khmer_daily_video.imageLoader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {

	public static void diaplayImage(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static DisplayImageOptions getOptionDefault() {
		// Caches images in memory and on disk, so a thumbnail shown again isn't fetched anew.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
