/*
 * Covers playing videos and the history of played videos. Tests start the app, wait for the home
 * list and tap rows. They then read the intents the activity started from its Robolectric shadow
 * and build MyYoutubePlayer from those intents to check what it plays. History is checked on
 * screen, through menuAction and the fragment added last, and in the database through VideoDAO run
 * inside DatabaseManager.executeQuery. AboutTest reuses menuAction.
 */
package com.quaralio.khmer_daily_video;

import static com.quaralio.khmer_daily_video.AppTestSupport.startApp;
import static com.quaralio.khmer_daily_video.AppTestSupport.titles;
import static com.quaralio.khmer_daily_video.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.database.VideoDAO;
import com.quaralio.khmer_daily_video.database.utils.DatabaseManager;
import com.quaralio.khmer_daily_video.model.VideoVO;
import com.quaralio.khmer_daily_video.ui.MyYoutubePlayer;
import com.quaralio.khmer_daily_video.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerAndHistoryTest {

	/**
	 * Looks in the activity's content view and waits until the list there has loaded.
	 */
	private static ListView videoList(MainActivity activity) {
		return videoList(activity.findViewById(android.R.id.content));
	}

	/** The video list of the screen, once it shows more than two rows. */
	private static ListView videoList(View screen) {
		ListView list = screen.findViewById(R.id.lvItemVideo);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		return list;
	}

	/** The view of the screen on show: the fragment added last, the others being hidden. */
	private static View shownScreen(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
	}

	/** Taps the item's video (position 1 is the first) and opens the player the app asked for. */
	private static MyYoutubePlayer play(MainActivity activity, ListView list, int position) {
		// performItemClick calls the list's click listener directly. Robolectric records the
		// started intent but launches nothing, so the test builds the player from that intent
		// itself.
		list.performItemClick(null, position, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyYoutubePlayer.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyYoutubePlayer.class, intent).setup().get();
	}

	/**
	 * Lists the ids that selectVideo returns with true, in the order it returns them; the tests
	 * expect the most recently played first.
	 */
	private static List<String> historyIds() {
		List<String> ids = new ArrayList<>();
		DatabaseManager.getInstance().executeQuery((SQLiteDatabase db) -> {
			for (VideoVO video : new VideoDAO().selectVideo(db, true))
				ids.add(video.getId());
		});
		return ids;
	}

	/** Taps the action bar's menu item. */
	static void menuAction(MainActivity activity, int id) {
		// The app's toolbar is the appcompat action bar view; the assertion fails early if the
		// menu lacks the item.
		Toolbar toolbar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
		assertNotNull(toolbar.getMenu().findItem(id));
		toolbar.getMenu().performIdentifierAction(id, 0);
		// An always-true condition makes waitUntil run the main looper once for 100 ms, so the
		// fragment transaction or dialog the action starts takes effect.
		waitUntil(() -> true);
	}

	private static void assertPlaying(MyYoutubePlayer player, String videoId, String title, int position) {
		// The playing video's id is read from the player view's content description. Only the
		// playing row of the playlist shows its imgPlayer icon, and every other row hides it.
		assertEquals(videoId, player.findViewById(R.id.youtube_view).getContentDescription());
		assertEquals(title, ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
		ListView playlist = player.findViewById(R.id.lvItemVideo);
		for (int i = 0; i < playlist.getAdapter().getCount(); i++)
			assertEquals(i == position ? View.VISIBLE : View.GONE,
					playlist.getAdapter().getView(i, null, playlist).findViewById(R.id.imgPlayer).getVisibility());
	}

	@Test
	public void aTappedVideoPlaysWithThePlaylistAndAnotherOneFromThere() {
		MainActivity activity = startApp();
		MyYoutubePlayer player = play(activity, videoList(activity), 1);
		// Home position 1 is the first video, which sits at index 0 in the player's playlist: the
		// playlist counts from 0 without the home list's offset of one.
		assertPlaying(player, "kdvNewVid01", "Daily news 1", 0);

		ListView playlist = player.findViewById(R.id.lvItemVideo);
		playlist.performItemClick(null, 2, 0);
		assertPlaying(player, "kdvNewVid03", "Daily news 3", 2);
		// Both played videos reach history, the latest first.
		waitUntil(() -> historyIds().equals(Arrays.asList("kdvNewVid03", "kdvNewVid01")));
	}

	@Test
	public void theItemMenuPlaysOrSharesTheVideosYouTubeLink() {
		MainActivity activity = startApp();
		ListView list = videoList(activity);
		// Child 0 of the home list is the header, so child 4 is Daily news 4.
		ListView menu = itemMenu(list, 4);
		assertEquals(Arrays.asList("Play", "Share"), titles(menu, android.support.v7.appcompat.R.id.title));
		// Menu item 0 starts the player on that video, which highlights index 3, the fourth row.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertPlaying(Robolectric.buildActivity(MyYoutubePlayer.class, play).setup().get(), "kdvNewVid04", "Daily news 4", 3);

		menu = itemMenu(list, 2);
		// Menu item 1 shares the video's watch link through a chooser.
		menu.performItemClick(menu.getChildAt(1), 1, 1);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://www.youtube.com/watch?v=kdvNewVid02", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Opens the popup menu of the list's item at position. */
	private static ListView itemMenu(ListView list, int position) {
		list.getChildAt(position).findViewById(R.id.imgOption).performClick();
		// The popup menu is the latest popup window the application shadow recorded; its list is
		// nested inside the window content, so findList searches for it.
		return findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
	}

	/**
	 * Searches the view tree depth-first and returns the first ListView, or null if the tree has
	 * none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null)
				return list;
		}
		return null;
	}

	@Test
	public void historyListsThePlayedVideosAndClearsThemOnConfirmation() {
		MainActivity activity = startApp();
		ListView list = videoList(activity);
		// Playing Daily news 1 and then Daily news 2 puts both in history, which lists the latest
		// first.
		list.performItemClick(null, 1, 0);
		list.performItemClick(null, 2, 0);

		menuAction(activity, R.id.action_history);
		// The history screen is added over the home screen. Its list is therefore looked up in the
		// shown fragment's view, not across the whole activity, which also holds the home list.
		ListView history = videoList(shownScreen(activity));
		assertEquals(Arrays.asList("Daily news 2", "Daily news 1"), titles(history, R.id.tv_title));

		menuAction(activity, R.id.action_clear_history);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Declining closes the dialog and keeps both rows.
		dialog.findViewById(R.id.btnNotYet).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, historyIds().size());

		menuAction(activity, R.id.action_clear_history);
		// Confirming empties history and returns to the home screen, which is recognised by its
		// tab strip.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNow).performClick();
		waitUntil(() -> shownScreen(activity).findViewById(R.id.tabstrip_home) != null);
		assertEquals(0, historyIds().size());
		// back on the home screen, its list shows the videos again
		ListView home = videoList(shownScreen(activity));
		assertTrue(home.isShown());
		assertEquals("Daily news 1", titles(home, R.id.tv_title).get(0));

		menuAction(activity, R.id.action_history);
		// With no rows, the history screen shows tvNoData.
		waitUntil(() -> shownScreen(activity).findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theHistoryScreenIsStillTheHistoryWhenTheAppIsRestored() {
		MainActivity activity = startApp();
		videoList(activity).performItemClick(null, 2, 0);
		menuAction(activity, R.id.action_history);
		Bundle state = new Bundle();
		// The controller takes the activity through pause, saved state, stop and destroy;
		// setup(state) on a new controller then restores it from that Bundle.
		AppTestSupport.started.pause().saveInstanceState(state).stop().destroy();
		MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		// The only title is the one played video, so the restored screen is the history and not
		// the home list.
		assertEquals(Arrays.asList("Daily news 2"), titles(videoList(shownScreen(restored)), R.id.tv_title));
	}

	@Test
	public void aReplayedVideoIsOneRowAndComesFirstAndFavouritesAreApart() {
		// the database was copied from the app's asset on the first run
		assertEquals(1, SharedPrefUtils.getInt(RuntimeEnvironment.getApplication(), "database_version"));
		DatabaseManager.getInstance().executeQuery((SQLiteDatabase db) -> {
			VideoDAO dao = new VideoDAO();
			dao.insertVideo(db, video("first", true));
			dao.insertVideo(db, video("second", false));
			// Inserting an existing id again adds no second row: historyIds lists first once, and
			// ahead of second.
			dao.insertVideo(db, video("first", true));
			assertEquals(1, dao.selectVideo(db, false).size());
		});
		assertEquals(Arrays.asList("first", "second"), historyIds());
	}

	/**
	 * Builds a minimal VideoVO: an id, the favourite flag as 1 or 0, and a fixed publication time.
	 */
	private static VideoVO video(String id, boolean favourite) {
		VideoVO video = new VideoVO();
		video.setId(id);
		video.setIs_favorite(favourite ? 1 : 0);
		video.setPub_date("2026-01-01 00:00:00");
		return video;
	}
}
