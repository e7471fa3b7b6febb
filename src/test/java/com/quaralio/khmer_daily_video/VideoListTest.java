/*
 * Exercises the video list fragment: paging when the user scrolls to the end, pull to refresh, the
 * header tap, the offline cache, the new badge and dropped entries, and recovery from a failed
 * load. Network state is switched through the shadow ConnectivityManager, and the cached first
 * page is written or read through FileUtils. Scrolling is simulated by selecting the last video
 * and calling the fragment's scroll listener directly. AsyncTask work goes through an executor
 * that checks the adapter is unchanged while a page is read.
 */
package com.quaralio.khmer_daily_video;

import static com.quaralio.khmer_daily_video.AppTestSupport.startApp;
import static com.quaralio.khmer_daily_video.AppTestSupport.titles;
import static com.quaralio.khmer_daily_video.AppTestSupport.waitUntil;
import static com.quaralio.khmer_daily_video.HomeScreenTest.news;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quaralio.khmer_daily_video.constants.APIConstant;
import com.quaralio.khmer_daily_video.constants.ConstantFile;
import com.quaralio.khmer_daily_video.ui.VideoListFragment;
import com.quaralio.khmer_daily_video.utils.FileUtils;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	/**
	 * Returns the first attached fragment that is a VideoListFragment, and fails the test if there
	 * is none.
	 */
	private static VideoListFragment videoList(MainActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
			if (fragment instanceof VideoListFragment)
				return (VideoListFragment) fragment;
		throw new AssertionError("no video list");
	}

	/** Scrolls to the end of the list and stops there, as a user would. */
	private static void scrollToEnd(VideoListFragment fragment, ListView list) {
		waitUntil(() -> {
			list.setSelection(list.getCount() - 2); // the last video; the footer is no row to select
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		// The fragment reacts to the idle state, so the test reports that state itself once the
		// end is visible.
		fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Taps the row where it is drawn, through the list's own touch handling. */
	private static void tap(ListView list, View row) {
		// Both events share the down time and the up event follows 50 ms later. The main looper
		// then runs for 200 ms so the list's delayed press and click handling can run.
		long now = SystemClock.uptimeMillis();
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static ShadowConnectivityManager network() {
		return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPagesAndRefreshKeepsEachVideoOnce() {
		MainActivity activity = startApp();
		ListView list = activity.findViewById(R.id.lvItemVideo);
		VideoListFragment fragment = videoList(activity);
		waitUntil(() -> list.getAdapter().getCount() > 2);
		// pages are read off the main thread: the list on show changes only on it
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// The count is read before and after the task runs its background work; an equal count
			// shows the work did not change the list on show.
			int shown = list.getAdapter().getCount();
			task.run();
			assertEquals(shown, list.getAdapter().getCount());
		});

		scrollToEnd(fragment, list);
		// while the next page loads, a tap on the footer's spinner plays nothing, and a second stop asks for no more
		View footer = (View) activity.findViewById(R.id.progressBarFooter).getParent();
		// The footer has no height until it is laid out, and the tap needs its drawn bounds.
		waitUntil(() -> footer.getHeight() > 0);
		tap(list, footer);
		// No started activity means the footer tap played nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		fragment.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds four videos to the first page's ten, fourteen in all.
		waitUntil(() -> titles(list, R.id.tv_title).size() == 14);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After two more seconds of looper time, the loading spinner must be hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		assertEquals(news(1, 14), titles(list, R.id.tv_title));
		scrollToEnd(fragment, list);
		// With every page loaded, scrolling to the end again shows the no-more toast.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.msg_no_more)));

		// pull to refresh: the first page again, first, and no video twice
		SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshLayout);
		swipe.setRefreshing(true);
		// onRefresh is called directly, as a swipe would call it. Setting refreshing first mirrors
		// the layout's state during a real pull, and the wait ends when the fragment clears that
		// state.
		fragment.onRefresh();
		waitUntil(() -> !swipe.isRefreshing());
		assertEquals(news(1, 14), titles(list, R.id.tv_title));

		// a tap on the header reloads the first page too
		View progress = activity.findViewById(R.id.progressBar);
		// Position 0 is the header row, and child 0 is its view.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitUntil(() -> progress.getVisibility() == View.GONE);
		assertEquals(news(1, 14), titles(list, R.id.tv_title));
	}

	@Test
	public void offlineTheListShowsTheCachedFirstPage() {
		// Saves the connected network info so the test can restore it later.
		NetworkInfo connected = ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		network().setActiveNetworkInfo(null);
		MainActivity noCache = startApp();
		waitUntil(() -> ShadowToast.showedToast(noCache.getString(R.string.msg_error_connection)));
		// Started offline before any page is cached, the app reports both a connection error and
		// no internet.
		assertTrue(ShadowToast.showedToast(noCache.getString(R.string.msg_no_internet)));

		// Back online, one start caches the first page.
		network().setActiveNetworkInfo(connected);
		ListView online = startApp().findViewById(R.id.lvItemVideo);
		waitUntil(() -> online.getAdapter().getCount() > 2);

		network().setActiveNetworkInfo(null);
		// Clearing toasts makes the check below see only this start's messages.
		ShadowToast.reset();
		MainActivity activity = startApp();
		ListView list = activity.findViewById(R.id.lvItemVideo);
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.msg_no_internet)));
		waitUntil(() -> list.getAdapter().getCount() > 2);
		// Offline, the list is filled from the cached first page.
		assertEquals(news(1, 10), titles(list, R.id.tv_title));
	}

	private static JSONObject item(String videoId, String title, Instant publishedAt) throws Exception {
		// Formats the time in UTC with milliseconds and a literal Z, the pattern the first test in
		// DateTimeUtilTest parses.
		String iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(publishedAt);
		return new JSONObject().put("snippet", new JSONObject().put("title", title).put("publishedAt", iso)
				.put("resourceId", new JSONObject().put("videoId", videoId)));
	}

	@Test
	public void aVideoIsNewForADayAndDeletedOrPrivateVideosAreDropped() throws Exception {
		Instant now = Instant.now();
		// Four items: one an hour old, a deleted one, a private one, and one 25 hours old.
		JSONArray items = new JSONArray().put(item("fresh000001", "Published an hour ago", now.minus(1, ChronoUnit.HOURS)))
				.put(item("deleted0001", "Deleted video", now)).put(item("private0001", "Private video", now))
				.put(item("old00000001", "Published 25 hours ago", now.minus(25, ChronoUnit.HOURS)));
		JSONObject page = new JSONObject().put("items", items).put("pageInfo", new JSONObject().put("totalResults", 4));
		// This page is written as the cached first page, and with the network off the app reads it
		// at start.
		FileUtils.writeToFile(RuntimeEnvironment.getApplication(), ConstantFile.VIDEO_FILE_NAME, page.toString());
		network().setActiveNetworkInfo(null);

		ListView list = startApp().findViewById(R.id.lvItemVideo);
		waitUntil(() -> list.getAdapter().getCount() > 2);
		// Only the two real videos remain, in their given order.
		assertEquals(Arrays.asList("Published an hour ago", "Published 25 hours ago"), titles(list, R.id.tv_title));
		// Row 1, an hour old, shows the new badge; row 2, at 25 hours, is past one day and does
		// not.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.imgNew).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.imgNew).getVisibility());
	}

	@Test
	public void aFailedLoadStopsTheSpinnerAndAPullToRefreshTriesAgain() {
		// The shared array of playlist keys is changed in place, so the first load asks for a
		// playlist the server does not serve. The finally block puts the real key back for the
		// retry and for later tests.
		String[] playlists = APIConstant.VIDEO_PLAYLISTS_KEY;
		String playlist = playlists[0];
		playlists[0] = "PLremovedFromTheServer";
		MainActivity activity;
		try {
			activity = startApp();
			waitUntil(() -> ShadowToast.showedToast(activity.getString(R.string.msg_error_connection)));
			// A failed load must also hide the spinner.
			assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
		} finally {
			playlists[0] = playlist;
		}
		ListView list = activity.findViewById(R.id.lvItemVideo);
		// With the real key back, a refresh loads the first page normally.
		videoList(activity).onRefresh();
		waitUntil(() -> list.getAdapter().getCount() > 2);
		assertEquals(news(1, 10), titles(list, R.id.tv_title));
	}
}
