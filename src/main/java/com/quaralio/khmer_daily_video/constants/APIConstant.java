/*
 * Holds the fixed strings and parallel arrays the app uses to query YouTube playlists and to draw
 * its category tabs.
 */
package com.quaralio.khmer_daily_video.constants;

import com.quaralio.khmer_daily_video.R;

public class APIConstant {

	/**
	 * Appending a video id gives that video's watch page link.
	 */
	public static final String BASE_YOUTUBE_URL = "https://www.youtube.com/watch?v=";

	// the YouTube Data API; the system property "youtube.api.url" points the app at another server
	public static final String BASE_API_URL = System.getProperty("youtube.api.url",
			"https://www.googleapis.com/youtube/v3/");

	public static final String GOOGLE_KEY_API_YOUTUBE = "YOUR_GOOGLE_API_KEY";

	/**
	 * Marker inside API_VIDEO; swap it for a playlist key before sending the request.
	 */
	public static final String PLAY_LIST = "##playlist##";

	// ends with the page token parameter: append the token to ask for that page
	public static final String API_VIDEO = BASE_API_URL + "playlistItems?part=snippet&playlistId="
			+ PLAY_LIST + "&maxResults=10&key=" + GOOGLE_KEY_API_YOUTUBE + "&pageToken=";

	/**
	 * Titles the API gives to playlist items that can no longer be played.
	 */
	public static final String DELETED_VIDEO = "Deleted video";
	public static final String PRIVATE_VIDEO = "Private video";

	/**
	 * These four arrays are parallel: index i of each belongs to the same category, so all must
	 * keep the same length and order.
	 */
	public static final String[] VIDEO_PLAYLISTS_NAME = { "New", "Comedy", "Music", "Drama" };

	public static final String[] VIDEO_PLAYLISTS_KEY = { "PLkdvNewVideos0000000000000000000",
			"PLkdvComedy00000000000000000000000", "PLkdvMusic000000000000000000000000",
			"PLkdvDrama000000000000000000000000" };

	public static final int[] ICON_CATS = { R.drawable.ic_cat_new, R.drawable.ic_cat_comedy,
			R.drawable.ic_cat_music, R.drawable.ic_cat_drama };

	public static final int[] ICON_CAT_SELECTEDS = { R.drawable.ic_cat_new_selected,
			R.drawable.ic_cat_comedy_selected, R.drawable.ic_cat_music_selected,
			R.drawable.ic_cat_drama_selected };
}
