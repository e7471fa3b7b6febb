/*
 * Builds one equal-width text tab per ViewPager page; clicking a tab moves the pager to that page.
 * The strip registers itself as the pager's page listener and forwards each callback to the
 * listener given to its own setOnPageChangeListener. updateActivateTab recolours the tabs and
 * relabels the TAB_DEFAULT tab with the chosen category's title and icon.
 */
package com.quaralio.khmer_daily_video.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.constants.Constants;

/**
 * A tab per page of a ViewPager; the list tab shows the chosen category
 *
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener set on the pager before, so callers must register through this
		// strip's setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		// Clears the old tabs, so calling this again doesn't double them.
		removeAllViews();
		// The pager must already have its adapter. Count and titles are read only now, so later
		// adapter changes don't show until this runs again.
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip evenly, e.g. four tabs take a quarter each.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Marks the tab at position active; the list tab shows title with its icon
	 */
	public void updateActivateTab(int position, String title, int iconSelected, int icon) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Only the tab at position turns red; all the others go back to the dimmed black.
			tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.red : R.color.black_25));
			// Only this tab gets the category title; the other tabs keep the page titles read in
			// setViewPager.
			if (i == Constants.TAB_DEFAULT) {
				tab.setText(title);
				// Left-hand icon: the selected variant while the list tab is active, the plain one
				// otherwise.
				tab.setCompoundDrawablesWithIntrinsicBounds(i == position ? iconSelected : icon, 0, 0, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A delegate is optional, so callbacks are dropped until one is set.
		if (delegatePageListener != null)
			delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		if (delegatePageListener != null)
			delegatePageListener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (delegatePageListener != null)
			delegatePageListener.onPageScrollStateChanged(state);
	}
}
