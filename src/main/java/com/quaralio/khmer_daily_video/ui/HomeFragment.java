/*
 * Hosts a two-tab pager, labelled from string resources, and tracks which video category is
 * active. onCreateView resets the category to the first one and calls setContentView. That method
 * builds a new HomepagePagerAdapter around this fragment, wires it to the tab strip, and stores
 * the category index in shared preferences under KEY_POSITION. VideoCategoryFragment calls
 * selectCategory to switch category, or, when the current category is tapped again, only to return
 * to the default tab. The category index and default tab are static, so every instance shares
 * them.
 */
package com.quaralio.khmer_daily_video.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralio.khmer_daily_video.BaseFragment;
import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.constants.APIConstant;
import com.quaralio.khmer_daily_video.constants.Constants;
import com.quaralio.khmer_daily_video.utils.SharedPrefUtils;
import com.quaralio.khmer_daily_video.widget.PagerSlidingTabStrip;

/**
 * Home fragment
 *
 */
public class HomeFragment extends BaseFragment {

	private static String KEY_POSITION = "KEY_POSITION";

	/**
	 * Static, so it outlives this instance; the page-change listener and selectCategory use it to
	 * pick the playlist name and icons from the APIConstant arrays at this index.
	 */
	private static int selectedCategoryPosition = 0;

	private String[] tabs;
	/**
	 * The tab the pager opens on; every category change resets it to Constants.TAB_DEFAULT.
	 */
	private static int defaultTapSelected = Constants.TAB_DEFAULT;
	private PagerSlidingTabStrip tabstrip_home;
	private ViewPager viewpager_home;
	private HomepagePagerAdapter mHomePagerAdapter;
	/**
	 * Set in onDestroy so that setContentView and selectCategory() stop touching views once the
	 * fragment is gone.
	 */
	private boolean isDestroyed = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepage, container,
				false);
		// Each new view starts on the first category, whatever an earlier instance had selected.
		selectedCategoryPosition = 0;

		initialView(view);
		setContentView(selectedCategoryPosition,
				APIConstant.VIDEO_PLAYLISTS_NAME[selectedCategoryPosition]);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
	}

	private void initialView(View view) {
		tabstrip_home = (PagerSlidingTabStrip) view
				.findViewById(R.id.tabstrip_home);
		viewpager_home = (ViewPager) view.findViewById(R.id.viewpager_home);
	}

	/**
	 * Builds a fresh adapter on each call, so a category change replaces the pages instead of
	 * updating them; any exception is swallowed, and the pager then stays as it was.
	 */
	private void setContentView(int menuID, String key) {
		try {
			if (!isDestroyed) {
				tabs = new String[] { getString(R.string.vt_category),
						getString(R.string.vt_new) };

				mHomePagerAdapter = new HomepagePagerAdapter(
						getFragmentManager(), this, getActivity());
				mHomePagerAdapter.setParam(tabs, selectedCategoryPosition);
				viewpager_home.setAdapter(mHomePagerAdapter);
				tabstrip_home.setViewPager(viewpager_home);
				tabstrip_home.setOnPageChangeListener(pageChangeListener);

				// The active tab shows the current category's name together with its selected and
				// plain icons.
				tabstrip_home.updateActivateTab(defaultTapSelected,
						APIConstant.VIDEO_PLAYLISTS_NAME[selectedCategoryPosition],
						APIConstant.ICON_CAT_SELECTEDS[selectedCategoryPosition],
						APIConstant.ICON_CATS[selectedCategoryPosition]);
				viewpager_home.setCurrentItem(defaultTapSelected);
				// A limit equal to the tab count (two) keeps both pages alive off screen, so
				// swiping between them does not rebuild either.
				viewpager_home.setOffscreenPageLimit(tabs.length);
				SharedPrefUtils.setInt(getContext(), KEY_POSITION, selectedCategoryPosition);
			}
		} catch (Exception e) {
		}
	}

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		// Only the highlighted index follows the page; the name and icons still come from
		// selectedCategoryPosition.
		@Override
		public void onPageSelected(int position) {
			// when user do a swipe the selected tab change
			tabstrip_home.updateActivateTab(
					position,
					APIConstant.VIDEO_PLAYLISTS_NAME[selectedCategoryPosition],
					APIConstant.ICON_CAT_SELECTEDS[selectedCategoryPosition],
					APIConstant.ICON_CATS[selectedCategoryPosition]);
		}
	};

	/**
	 * Called when a different category is chosen. It stores the new index before setContentView so
	 * that the rebuilt adapter and tab strip use it, then labels the active tab with key instead
	 * of the name looked up from the array.
	 */
	public void selectCategory(int id, String key) {
		selectedCategoryPosition = id;
		defaultTapSelected = Constants.TAB_DEFAULT;
		setContentView(id, key);
		viewpager_home.setCurrentItem(defaultTapSelected);
		tabstrip_home.updateActivateTab(defaultTapSelected, key,
		APIConstant.ICON_CAT_SELECTEDS[selectedCategoryPosition],
				APIConstant.ICON_CATS[selectedCategoryPosition]);
		SharedPrefUtils.setInt(getContext(), KEY_POSITION,
				selectedCategoryPosition);
	}

	/**
	 * Called when the current category is chosen again; it keeps the existing pages, jumps back to
	 * the default tab and saves the unchanged index again.
	 */
	public void selectCategory() {
		if (!isDestroyed) {
			defaultTapSelected = Constants.TAB_DEFAULT;
			viewpager_home.setCurrentItem(defaultTapSelected);
			SharedPrefUtils.setInt(getContext(), KEY_POSITION,
					selectedCategoryPosition);
		}
	}

}
