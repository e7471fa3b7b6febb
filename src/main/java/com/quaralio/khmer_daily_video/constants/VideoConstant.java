/*
 * Names the table and the columns that VideoDAO's queries and sorting refer to.
 */
package com.quaralio.khmer_daily_video.constants;

public class VideoConstant {
	public static final String TABLE_NAME = "videos";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_VIDEOS = "videos";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_DESCRIPTION = "description";
	/**
	 * Holds 1 for favourites, the value selectVideo filters on.
	 */
	public static final String COLUMN_IS_FAVORITE = "is_favorite";
	public static final String COLUMN_PUB_DATE = "pub_date";
}
