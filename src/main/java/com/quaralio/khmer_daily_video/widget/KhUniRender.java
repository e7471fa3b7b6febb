package com.quaralio.khmer_daily_video.widget;

/**
 * Readies Khmer text for display
 *
 */
public class KhUniRender {

	/**
	 * Replaces the split Khmer vowels (E + II, E + AA) with their single code points (OE, AU)
	 */
	public static String getUnicodeReplace(String text) {
		if (text == null)
			return null;
		return text.replace("\u17C1\u17B8", "\u17BE").replace("\u17C1\u17B6", "\u17C4");
	}
}
