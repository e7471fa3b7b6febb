// Stand-in for the YouTube Android Player API's initialisation result (not the real library).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	/**
	 * Only one value here; the real enum has more, SUCCESS among them.
	 */
	SERVICE_MISSING
}
