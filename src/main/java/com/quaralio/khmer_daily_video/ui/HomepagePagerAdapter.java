/*
 * Supplies ViewPager pages: the count and titles come from the tabs array given to setParam, so
 * setParam must be called before the pager is used. Page 0 becomes a VideoCategoryFragment tied to
 * the parent HomeFragment. Every other page becomes a VideoListFragment.
 */
package com.quaralio.khmer_daily_video.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quaralio.khmer_daily_video.BaseFragment;

public class HomepagePagerAdapter extends FragmentStatePagerAdapter {
	private String[] tabs;
	Context mContext;
	private int selectedPosition = 0;
	private HomeFragment parentFragment;

	public HomepagePagerAdapter(FragmentManager fm,
			HomeFragment parentFragment, Context ctx) {
		super(fm);
		mContext = ctx;
		this.parentFragment = parentFragment;
	}

	public void setParam(String[] tabs, int selectedPosition) {
		this.tabs = tabs;
		this.selectedPosition = selectedPosition;
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment;

		// Pages read selectedPosition when getItem creates them, not their own position. With
		// three tabs, pages 1 and 2 both get setParam(selectedPosition, false).
		if (position == 0) {
			fragment = new VideoCategoryFragment();
			((VideoCategoryFragment) fragment).setParam(parentFragment,
					selectedPosition);
		} else {
			fragment = new VideoListFragment();
			((VideoListFragment) fragment).setParam(selectedPosition, false);
		}

		return fragment;
	}

	@Override
	public int getCount() {
		// Until setParam supplies tabs, the pager has zero pages, and getPageTitle returns an
		// empty string.
		return tabs == null ? 0 : tabs.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs == null ? "" : tabs[position];
	}

}
