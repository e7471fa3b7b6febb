/*
 * A full-screen activity that plays one YouTube video above a list of other videos and shows
 * interstitial ads between choices. onCreate reads a serialized YoutubeVideoVO from the intent
 * extras and starts player initialization. It also fills the list from the static listVideos, with
 * the static position highlighted, and loads the first interstitial. When the player is ready it
 * loads the chosen video. Tapping another row goes through itemClick, which swaps the video,
 * records it through VideoListFragment.addVideo and refreshes the list. A loaded interstitial is
 * shown at most once per load, and closing it runs itemClick again after a short delay.
 */
package com.quaralio.khmer_daily_video.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.YouTubeFailureRecoveryActivity;
import com.quaralio.khmer_daily_video.constants.APIConstant;
import com.quaralio.khmer_daily_video.constants.Constants;
import com.quaralio.khmer_daily_video.model.YoutubeVideoVO;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MyYoutubePlayer extends YouTubeFailureRecoveryActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Static, so the list and the highlighted index are shared by every instance and are read as
	 * they stand when onCreate runs; onItemClick indexes this list by row position.
	 */
	public static ArrayList<YoutubeVideoVO> listVideos = new ArrayList<YoutubeVideoVO>();
	private ListView lvItemVideo;
	private VideoListAdapter adapter;
	public static int position = 0;
	private YouTubePlayerView youTubeView;
	YouTubePlayer player;
	private String youtube_id = "";
	YoutubeVideoVO youtubeVideoVO;
	String title;
	TextView tv_title;
	/**
	 * The scroll target is this many rows past the playing one; for example, position 5 scrolls
	 * the list until row 8 is visible.
	 */
	int nbItem = 3;
	private boolean isDestroyed = false;
	InterstitialAd mInterstitialAd;
	AdRequest adRequest;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_youtubeplayer);
		// The launching intent must carry a YoutubeVideoVO under Constants.VIDEO_ID; its video id
		// and title seed the player and the title view.
		Bundle extras = getIntent().getExtras();
		youtubeVideoVO = (YoutubeVideoVO) extras
				.getSerializable(Constants.VIDEO_ID);

		youtube_id = youtubeVideoVO.getResourceId().getVideoId();
		title = youtubeVideoVO.getTitle();

		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);

		// Initialization is asynchronous; onInitializationSuccess receives the player and loads
		// youtube_id, so a click made before then changes only youtube_id, the list and the title.
		youTubeView.initialize(APIConstant.GOOGLE_KEY_API_YOUTUBE, this);

		lvItemVideo = (ListView) findViewById(R.id.lvItemVideo);
		lvItemVideo.setOnItemClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		adapter = new VideoListAdapter(this);
		lvItemVideo.setAdapter(adapter);
		initialAdsViewFull();
		setContentView();
		// The scroll is posted with a delay instead of running now, because the list has only just
		// received its adapter.
		timerDelayRunForScroll(position + nbItem);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		this.player = player;
		player.loadVideo(youtube_id);
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return youTubeView;
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so that a banner load finishing afterwards no longer makes
		// the view visible.
		isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * Counts itemClick calls, including those run after an interstitial closes, and decides when a
	 * new interstitial is requested.
	 */
	int nb = 0;

	@SuppressWarnings("static-access")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		String video_id_other = listVideos.get(pos).getResourceId()
				.getVideoId();
		// Tapping the row that is already playing does nothing; the id comparison ignores case.
		if (!youtube_id.equalsIgnoreCase(video_id_other)) {
			// Writes the static position through the instance, which is what the static-access
			// suppression covers.
			this.position = pos;
			youtubeVideoVO = listVideos.get(pos);
			itemClick();
			if (mInterstitialAd != null) {
				if (mInterstitialAd.isLoaded()) {
					// If this ad has been shown, then not show again
					if (!is_show_ads) {
						is_show_ads = true;
						mInterstitialAd.show();
					}
				}
			}
		}
	}

	public void timerDelayRunForScroll(final int pos) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// A target of zero leaves the list where it is.
					if (pos == 0) {
						return;
					}
					lvItemVideo.smoothScrollToPosition(pos);
				} catch (Exception e) {
				}
			}
		}, 100);
	}

	/**
	 * Marks the playing row in the adapter, hands it the whole list again and redraws, then shows
	 * the current title.
	 */
	private void setContentView() {
		adapter.selected = this.position;
		adapter.isPlaying = true;
		adapter.setParam(listVideos, null);
		adapter.notifyDataSetChanged();
		tv_title.setText(title);
	}

	/**
	 * Adds a smart banner to the adView container and keeps it hidden until adListener reports
	 * that it has loaded.
	 */
	@SuppressLint("NewApi")
	private void initialAdsView() {
		// Create an ad.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.admob_ads_banner_playing));

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
		layout.addView(adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(adListener);
		adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	private AdListener adListener = new AdListener() {
		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdLeftApplication() {
		}

		// Reveals the banner only while the activity is still alive.
		@Override
		public void onAdLoaded() {
			if (!isDestroyed)
				adView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAdOpened() {
		}
	};

	private AdView adView;

	/**
	 * Reads the id and title from youtubeVideoVO, so that field must be set first. Because nb is
	 * incremented before the check, nb / 3 is zero only when nb is 1 or 2. A new interstitial is
	 * therefore requested after the first two calls and not after later ones; for example, nb 3
	 * gives 1.
	 */
	private void itemClick() {
		youtube_id = youtubeVideoVO.getResourceId().getVideoId();
		title = youtubeVideoVO.getTitle();
		if (player != null)
			player.loadVideo(youtube_id);
		VideoListFragment.addVideo(MyYoutubePlayer.this,
				VideoListFragment.getVideoFromYoutubeVideo(youtubeVideoVO,true));
		setContentView();
		nb++;
		if (nb / 3 == 0) {
			initialAdsViewFull();
		}
	}
	/**
	 * Stops one loaded interstitial from being shown twice; each new load clears the flag.
	 */
	private boolean is_show_ads = false;
	/**
	 * Replaces any previous interstitial, so isLoaded stays false until the new ad finishes
	 * loading.
	 */
	private void initialAdsViewFull() {
		is_show_ads = false;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.admob_ads_full_playing));
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(
				"1794357016BF65CDCF0E20457E4C3B97").build();
		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				// After the ad closes, itemClick runs again for the same video: it reloads the
				// video, records it again and advances nb, and any exception from that call is
				// dropped.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							itemClick();
						} catch (Exception e) {
						}
					}
				}, 100);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLeftApplication() {

			}

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdOpened() {

			}

		});
	}

}
