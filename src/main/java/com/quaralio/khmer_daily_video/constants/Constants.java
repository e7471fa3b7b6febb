package com.quaralio.khmer_daily_video.constants;

public class Constants {
	// the "new" tab: the video list of the chosen category
	public static final int TAB_DEFAULT = 1;
	public static final String VIDEO_ID = "VIDEO_ID";
}
