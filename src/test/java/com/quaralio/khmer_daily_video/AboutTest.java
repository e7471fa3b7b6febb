/*
 * Drives the About screen from the action bar menu and checks its text and its two buttons. The
 * share button starts a chooser wrapping a plain-text send of the app's Play Store link. The
 * rating button opens the package's market page. The second test checks that the Khmer renderer
 * joins split vowels and returns null for null.
 */
package com.quaralio.khmer_daily_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.widget.KhUniRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutSharesAndRatesTheApp() {
		MainActivity activity = AppTestSupport.startApp();
		PlayerAndHistoryTest.menuAction(activity, R.id.action_about);
		assertEquals(activity.getString(R.string.about_content), ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
		TextView share = activity.findViewById(R.id.btnShare), rate = activity.findViewById(R.id.btnRating);
		assertEquals(activity.getString(R.string.title_share), share.getText().toString());
		assertEquals(activity.getString(R.string.orRatingFiveStars), rate.getText().toString());

		share.performClick();
		// getNextStartedActivity hands back the newest started intent, so each click's intent is
		// read right after that click.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.quaralio.khmer_daily_video",
				send.getStringExtra(Intent.EXTRA_TEXT));

		rate.performClick();
		Intent rating = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		assertEquals("market://details?id=com.quaralio.khmer_daily_video", rating.getDataString());
	}

	@Test
	public void khmerSplitVowelsAreJoined() {
		// KA + E + II, KA + E + AA
		assertEquals("\u1780\u17BE \u1780\u17C4", KhUniRender.getUnicodeReplace("\u1780\u17C1\u17B8 \u1780\u17C1\u17B6"));
		assertNull(KhUniRender.getUnicodeReplace(null));
	}
}
