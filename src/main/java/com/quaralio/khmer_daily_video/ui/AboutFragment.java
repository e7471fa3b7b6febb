/*
 * Shows a static about screen with one text view and two buttons. Their text comes from string
 * resources, each passed through KhUniRender.getUnicodeReplace and then parsed by Html.fromHtml. A
 * share tap builds a Play Store link from the app's own package name and hands it to
 * SocialNetwork.share_app. A rating tap calls SocialNetwork.openRating. The instance is retained
 * across configuration changes.
 */
package com.quaralio.khmer_daily_video.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.BaseFragment;
import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.utils.SocialNetwork;
import com.quaralio.khmer_daily_video.widget.KhUniRender;

/**
 * About fragment
 *
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

	TextView tvContent;
	Button btnShare, btnRating;

	public static AboutFragment newInstance() {
		return new AboutFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_about, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initialView must run before setContentView, because setContentView dereferences the
		// fields that initialView assigns.
		initialView(view);
		setContentView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the fragment object alive across configuration changes, but
		// onCreateView and onViewCreated still rerun, so the views are looked up again.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initialView(View view) {
		tvContent = (TextView) view.findViewById(R.id.tvContent);
		btnShare = (Button) view.findViewById(R.id.btnShare);
		btnRating = (Button) view.findViewById(R.id.btnRating);
		btnShare.setOnClickListener(this);
		btnRating.setOnClickListener(this);
	}

	private void setContentView() {
		// Html.fromHtml parses the text only after KhUniRender has done its replacement, so any
		// markup must survive that replacement.
		tvContent.setText(Html.fromHtml(KhUniRender
				.getUnicodeReplace(getString(R.string.about_content))));
		btnShare.setText(Html.fromHtml(KhUniRender
				.getUnicodeReplace(getString(R.string.title_share))));
		btnRating.setText(Html.fromHtml(KhUniRender
				.getUnicodeReplace(getString(R.string.orRatingFiveStars))));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare:
			// The link is built from the running package name: a package "a.b" gives the URL
			// ending "details?id=a.b".
			String url_app = "https://play.google.com/store/apps/details?id="
					+ getActivity().getPackageName();
			SocialNetwork.share_app(url_app, getActivity());
			break;
		case R.id.btnRating:
			SocialNetwork.openRating(getActivity());
			break;
		default:
			break;
		}

	}

}
