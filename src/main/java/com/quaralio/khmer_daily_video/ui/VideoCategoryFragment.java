/*
 * Shows the video categories as a list and passes the user's choice to the hosting HomeFragment.
 * Titles and icons come from the APIConstant arrays, and the row at the selected index shows its
 * highlighted icon and a red title. setParam supplies the parent and the selected index. When the
 * fragment is rebuilt without that call, onActivityCreated looks the parent up in the fragment
 * manager before the list is wired.
 */
package com.quaralio.khmer_daily_video.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralio.khmer_daily_video.BaseFragment;
import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.constants.APIConstant;

public class VideoCategoryFragment extends BaseFragment {

	private String[] titles;
	private int[] icons;
	private int[] icons_selected;
	ListView lvVideoCate;

	private CategoryAdapter adapter;

	/**
	 * Receives every row click, so it must be non-null before a row is tapped.
	 */
	private HomeFragment parentFragment;

	/**
	 * The index drawn as selected and compared against clicks; only setParam changes it.
	 */
	private int selectedPosition = 0;

	/**
	 * Must run before onActivityCreated for these values to take effect, because setContentView
	 * reads them there.
	 */
	public void setParam(HomeFragment parentFragment,
			int selectedCategoryPosition) {
		this.parentFragment = parentFragment;
		selectedPosition = selectedCategoryPosition;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_category,
				container, false);
		lvVideoCate = (ListView) view.findViewById(R.id.lvVideoCate);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		// If several HomeFragment instances are found, the loop keeps the last one.
		if (parentFragment == null) // restored by the pager, which hands on no parent
			for (Fragment fragment : getFragmentManager().getFragments())
				if (fragment instanceof HomeFragment)
					parentFragment = (HomeFragment) fragment;
		setContentView();
	}

	private void setContentView() {
		titles = APIConstant.VIDEO_PLAYLISTS_NAME;
		lvVideoCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Tapping the selected category only sends the parent back to its default tab. Any
				// other row switches category and passes that row's title as the tab label; for
				// example, tapping row 2 while row 0 is selected calls selectCategory(2,
				// titles[2]).
				if (pos == selectedPosition) {
					parentFragment.selectCategory();
				} else {
					parentFragment.selectCategory(pos, titles[pos]);
				}
			}
		});

		icons = APIConstant.ICON_CATS;
		icons_selected = APIConstant.ICON_CAT_SELECTEDS;

		adapter = new CategoryAdapter(getActivity());
		// getView indexes both icon arrays by the same position as titles, so each must be at
		// least as long as titles.
		adapter.setParam(icons, icons_selected, titles, selectedPosition);
		lvVideoCate.setAdapter(adapter);
	}

	class CategoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		private int[] mIcons_selected;
		private int[] mIcons;
		private String[] mTitles;
		private int selectedPosition = 0;

		public CategoryAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}

		public void setParam(int[] icons, int[] icons_selected, String[] titles,
				int selectedCategoryPosition) {
			mIcons = icons;
			mIcons_selected = icons_selected;
			mTitles = titles;
			selectedPosition = selectedCategoryPosition;
		}

		@Override
		public int getCount() {
			// The row count follows titles alone and is zero before setParam.
			return mTitles != null ? mTitles.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return mTitles != null ? mTitles[position] : "";
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder is stored as the view's tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.layout_category_item, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);

				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.imgThumbnail = (ImageView) convertView
						.findViewById(R.id.imgThumbnail);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Both branches set the icon and the colour, because a recycled row may still carry
			// the other state.
			if (selectedPosition == position) {
				holder.imgThumbnail.setImageResource(mIcons_selected[position]);
				holder.tvTitle.setTextColor(getResources().getColor(R.color.red));
			} else {
				holder.imgThumbnail.setImageResource(mIcons[position]);
				holder.tvTitle.setTextColor(getResources().getColor(R.color.black_25));
			}

			holder.tvTitle.setText(mTitles[position]);

			return convertView;
		}

		class ViewHolder {
			TextView tvTitle;
			ImageView imgThumbnail;

			/**
			 * The constructor does nothing; getView fills in both view fields right after creating
			 * the holder.
			 */
			public ViewHolder(View v) {
			}
		}
	}
}
