/*
 * Sets up two app-wide singletons when the process starts: the database manager over khmer_clip.db
 * and the shared image loader with its default settings.
 */
package com.quaralio.khmer_daily_video;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quaralio.khmer_daily_video.database.utils.DatabaseManager;
import com.quaralio.khmer_daily_video.database.utils.SqlOpenHelper;

public class KhmerDailyVideoApplication extends Application {

	public static final String DATABASE_NAME = "khmer_clip.db";

	@Override
	public void onCreate() {
		super.onCreate();
		// Done before any activity starts, so later getInstance() calls find an instance.
		DatabaseManager.initializeInstance(new SqlOpenHelper(this, DATABASE_NAME));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
