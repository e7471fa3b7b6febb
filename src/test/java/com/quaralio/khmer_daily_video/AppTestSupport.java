package com.quaralio.khmer_daily_video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import youtubeapi.YouTubeDataApiServer;

/** Starts the YouTube Data API stand-in once per JVM and drives the app as a user would. */
public final class AppTestSupport {

	/**
	 * The image loader's threads write this list, each under a lock on the list itself.
	 */
	public static final List<String> thumbnailsAsked = new ArrayList<>();
	/** The app that startApp started last. */
	static ActivityController<MainActivity> started;

	private AppTestSupport() {
	}

	/** Points the app at the stand-in server; must run before APIConstant is loaded. */
	public static void startApiServer() throws IOException {
		// The property is set once per JVM, so every later start reuses the first server.
		if (System.getProperty("youtube.api.url") == null)
			System.setProperty("youtube.api.url", YouTubeDataApiServer.start().getBaseUrl());
	}

	/** Starts the app from its launcher, on the API stand-in, with thumbnails recorded instead of downloaded. */
	public static MainActivity startApp() {
		try {
			startApiServer();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// ImageLoader is a process-wide singleton; destroying it first lets each start install
		// this recording downloader again.
		ImageLoader.getInstance().destroy();
		thumbnailsAsked.clear();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
				.imageDownloader((uri, extra) -> {
					synchronized (thumbnailsAsked) {
						thumbnailsAsked.add(uri);
					}
					// Every load fails, so no image is fetched; only its URI is kept.
					throw new IOException("no network in tests");
				}).build());
		started = Robolectric.buildActivity(MainActivity.class).setup();
		return started.get();
	}

	/** Runs the main looper (and its delayed tasks) until the condition holds, for at most 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		// The deadline is wall time, but each round also moves the looper clock 100 ms, so delayed
		// tasks fire sooner than in real time.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return;
			try {
				// The pause gives background threads, such as the server and page loaders, time to
				// finish.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// One last check after the deadline, so a condition met in the final round still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The titles a list shows, read from its item views. */
	public static List<String> titles(ListView list, int titleId) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh view per row, so rows off screen are read too.
			View item = list.getAdapter().getView(i, null, list);
			TextView title = item == null ? null : (TextView) item.findViewById(titleId);
			// Rows without the title view, such as a header or footer, are skipped.
			if (title != null)
				titles.add(title.getText().toString());
		}
		return titles;
	}
}
