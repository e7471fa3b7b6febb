/*
 * Inflates the fragment_demo layout and, once the host activity exists, asks to take part in the
 * options menu.
 */
package com.quaralio.khmer_daily_video.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.BaseFragment;
import com.quaralio.khmer_daily_video.R;

/**
 * app fragment class
 * 
 */
public class DemoFragment extends BaseFragment {

	TextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_demo, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With this set, the host calls this fragment's options-menu callbacks. Because it is set
		// in onActivityCreated, it is set again each time the fragment is attached.
		setHasOptionsMenu(true);

	}

}
