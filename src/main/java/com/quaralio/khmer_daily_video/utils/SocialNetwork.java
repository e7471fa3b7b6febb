package com.quaralio.khmer_daily_video.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quaralio.khmer_daily_video.R;

public class SocialNetwork {

	/**
	 * Shares url through the apps the user chooses
	 */
	public static void share_app(String url, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, url);
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_share)));
	}

	/**
	 * Opens the app's page in the Play Store to rate it
	 */
	public static void openRating(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
