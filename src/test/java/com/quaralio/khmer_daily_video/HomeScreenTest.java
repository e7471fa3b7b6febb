/*
 * Drives the home screen under Robolectric against the local YouTube Data API server that
 * AppTestSupport starts. The tests cover the two tabs, the first page of the default tab, its
 * thumbnail requests and offline cache, choosing a category, and recreating the activity. Each
 * test starts the app afresh through startApp, which also clears the recorded thumbnail URLs.
 * waitUntil then runs the main looper until the asynchronous loads land. Expected titles come from
 * news.
 */
package com.quaralio.khmer_daily_video;

import static com.quaralio.khmer_daily_video.AppTestSupport.startApp;
import static com.quaralio.khmer_daily_video.AppTestSupport.titles;
import static com.quaralio.khmer_daily_video.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.constants.ConstantFile;
import com.quaralio.khmer_daily_video.constants.Constants;
import com.quaralio.khmer_daily_video.utils.FileUtils;
import com.quaralio.khmer_daily_video.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * Builds the titles "Daily news from" up to "Daily news to", both ends included, so news(1,
	 * 10) gives the ten titles of the first page.
	 */
	static List<String> news(int from, int to) {
		List<String> titles = new ArrayList<>();
		for (int i = from; i <= to; i++)
			titles.add("Daily news " + i);
		return titles;
	}

	@Test
	public void startShowsTheTabsAndTheFirstPageOfTheFirstCategory() {
		MainActivity activity = startApp();
		PagerSlidingTabStrip tabs = activity.findViewById(R.id.tabstrip_home);
		// There are exactly two tab views: the category tab at index 0 and the video tab at index
		// 1, which Constants.TAB_DEFAULT selects at start.
		assertEquals(2, tabs.getChildCount());
		assertEquals("Category", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("New", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals(Constants.TAB_DEFAULT, ((ViewPager) activity.findViewById(R.id.viewpager_home)).getCurrentItem());

		// the first page of the first category, its thumbnails, and the page cached for offline use
		ListView list = activity.findViewById(R.id.lvItemVideo);
		// The adapter count includes the header and footer rows, so more than two rows means
		// videos have arrived; titles skips rows without a tv_title view.
		waitUntil(() -> list.getAdapter().getCount() > 2);
		assertEquals(news(1, 10), titles(list, R.id.tv_title));
		// Thumbnails go through the recording downloader that startApp installs, so the requested
		// URL shows up with no network.
		waitUntil(() -> AppTestSupport.thumbnailsAsked.contains("http://i.ytimg.com/vi/kdvNewVid01/0.jpg"));
		String cache = FileUtils.readFromFile(activity, ConstantFile.VIDEO_FILE_NAME);
		// The cache holds the raw answer for the first page, so it carries the next page's token
		// as well as the page's last title.
		assertTrue(cache.contains("\"nextPageToken\":\"PAGE10\"") && cache.contains("Daily news 10"));
	}

	@Test
	public void choosingACategoryListsItsPlaylist() {
		MainActivity activity = startApp();
		PagerSlidingTabStrip tabs = activity.findViewById(R.id.tabstrip_home);
		ViewPager pager = activity.findViewById(R.id.viewpager_home);
		// A tab click moves the pager to that tab and draws the selected tab in red.
		tabs.getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(ContextCompat.getColor(activity, R.color.red), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

		ListView categories = activity.findViewById(R.id.lvVideoCate);
		// The category list starts with the current category, drawn in red, while the other rows
		// use black_25.
		assertEquals(Arrays.asList("New", "Comedy", "Music", "Drama"), titles(categories, R.id.tvTitle));
		TextView current = categories.getAdapter().getView(0, null, categories).findViewById(R.id.tvTitle);
		TextView other = categories.getAdapter().getView(1, null, categories).findViewById(R.id.tvTitle);
		assertEquals(ContextCompat.getColor(activity, R.color.red), current.getCurrentTextColor());
		assertEquals(ContextCompat.getColor(activity, R.color.black_25), other.getCurrentTextColor());

		// the current category: back to its list
		categories.performItemClick(null, 0, 0);
		// Tapping row 0, the current category, only sends the pager back to the video tab.
		assertEquals(Constants.TAB_DEFAULT, pager.getCurrentItem());

		tabs.getChildAt(0).performClick();
		// Row 1 chooses Comedy: the video tab takes the category's name and the list reloads with
		// its playlist.
		categories.performItemClick(null, 1, 0);
		assertEquals(Constants.TAB_DEFAULT, pager.getCurrentItem());
		assertEquals("Comedy", ((TextView) tabs.getChildAt(1)).getText().toString());
		ListView list = activity.findViewById(R.id.lvItemVideo);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// the stand-in's Comedy playlist, less its deleted and private videos
		assertEquals(Arrays.asList("Comedy show 1", "Comedy show 2", "Comedy show 3", "Comedy show 4"),
				titles(list, R.id.tv_title));
	}

	@Test
	public void aRecreatedHomeScreenReloadsItsListAndStillSwitchesCategories() {
		startApp();
		// recreate takes the same controller through destroy and create and returns a new
		// MainActivity, so every view must be looked up again.
		MainActivity activity = AppTestSupport.started.recreate().get();
		ListView list = activity.findViewById(R.id.lvItemVideo);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals(news(1, 10), titles(list, R.id.tv_title));

		PagerSlidingTabStrip tabs = activity.findViewById(R.id.tabstrip_home);
		tabs.getChildAt(0).performClick();
		((ListView) activity.findViewById(R.id.lvVideoCate)).performItemClick(null, 1, 0);
		// After recreation, choosing a category still renames the video tab, so the new screen's
		// tabs and category list are wired together.
		assertEquals("Comedy", ((TextView) tabs.getChildAt(1)).getText().toString());
	}
}
