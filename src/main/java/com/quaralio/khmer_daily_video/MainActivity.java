/*
 * Hosts the app's screens as fragments in the content view. The home fragment is added once. The
 * history and about menu actions each hide whatever fragment fills the content view and stack the
 * new one on top. Back then pops that transaction and shows the hidden fragment again.
 */
package com.quaralio.khmer_daily_video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.quaralio.khmer_daily_video.ui.AboutFragment;
import com.quaralio.khmer_daily_video.ui.HomeFragment;
import com.quaralio.khmer_daily_video.ui.VideoListFragment;

/**
 * The start: the home screen, with the history and about screens in its menu
 *
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after recreation the fragment manager restores the home fragment
		// itself, and adding another would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new HomeFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_history:
				VideoListFragment history = new VideoListFragment();
				history.setParam(0, true);
				showScreen(history);
				return true;
			case R.id.action_about:
				showScreen(AboutFragment.newInstance());
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showScreen(Fragment fragment) {
		// Hiding rather than replacing keeps the covered fragment's views and state for when Back
		// returns to it.
		getSupportFragmentManager().beginTransaction()
				.hide(getSupportFragmentManager().findFragmentById(android.R.id.content))
				.add(android.R.id.content, fragment).addToBackStack(null).commit();
	}
}
