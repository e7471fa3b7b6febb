/*
 * Checks network connectivity through ConnectivityManager.
 */
package com.quaralio.khmer_daily_video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UIUtils {

	/**
	 * @return whether the active network is connected
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return netInfo != null && netInfo.isConnected();
	}
}
