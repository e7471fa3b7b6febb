/*
 * Stores and reads int settings in one private preference file named khmer_daily_video.
 */
package com.quaralio.khmer_daily_video.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

	private static final String PREF_NAME = "khmer_daily_video";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void setInt(Context context, String key, int value) {
		// apply() writes to disk in the background, but getInt sees the new value at once.
		getPreferences(context).edit().putInt(key, value).apply();
	}

	/**
	 * @return the stored value, 0 when none was stored
	 */
	public static int getInt(Context context, String key) {
		return getPreferences(context).getInt(key, 0);
	}
}
