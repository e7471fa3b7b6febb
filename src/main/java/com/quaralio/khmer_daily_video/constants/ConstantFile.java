package com.quaralio.khmer_daily_video.constants;

/**
 * Renaming VIDEO_FILE_NAME loses any page already cached under the old name.
 */
public class ConstantFile {
	// the first page of the video list, kept for offline use
	public static final String VIDEO_FILE_NAME = "videos.json";
}
