/*
 * Shows the videos of one playlist, chosen by index, or the locally stored history, in a list with
 * a header and a footer row, and starts playback when a row is tapped. For an online load,
 * getDataFromServer starts loadDataFromServer, which builds the page URL and hands it to
 * downLoadData; the JSON reply goes to convertGsonTask, which parses it off the main thread,
 * merges it into a copy of listVideos and commits it in onPostExecute before setContentView
 * rebinds the adapter. When offline, LoadDataLocalTask reads the cached first page or the database
 * rows instead. The flags isSynchronize, isBotton, isPullRefresh and pageToken are shared by these
 * steps and decide whether a load may start and whether a page is prepended or appended. A tap can
 * first show a one-time interstitial ad, whose close callback then plays the video, and each
 * played video is written to the database.
 */
package com.quaralio.khmer_daily_video.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.quaralio.khmer_daily_video.BaseFragment;
import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.api.GetUpdateAPI;
import com.quaralio.khmer_daily_video.constants.APIConstant;
import com.quaralio.khmer_daily_video.constants.ConstantFile;
import com.quaralio.khmer_daily_video.constants.Constants;
import com.quaralio.khmer_daily_video.database.VideoDAO;
import com.quaralio.khmer_daily_video.database.utils.DatabaseManager;
import com.quaralio.khmer_daily_video.database.utils.QueryExecutor;
import com.quaralio.khmer_daily_video.model.ItemVO;
import com.quaralio.khmer_daily_video.model.VideoVO;
import com.quaralio.khmer_daily_video.model.YoutubeResponceVideoVO;
import com.quaralio.khmer_daily_video.model.YoutubeVideoVO;
import com.quaralio.khmer_daily_video.utils.DateTimeUtil;
import com.quaralio.khmer_daily_video.utils.DebugUtil;
import com.quaralio.khmer_daily_video.utils.FileUtils;
import com.quaralio.khmer_daily_video.utils.UIUtils;
import com.quaralio.khmer_daily_video.widget.KhUniRender;
import com.quaralio.khmer_daily_video.widget.KitKatToast;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class VideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, onFavoriteListener {

    public static final String RECEIVER_ACTION = "ListItemVideoFragment";
    private GetUpdateAPI updateAPI;
    private View headerView;
    private View footerView;
    private ProgressBar progressbar;
    private ProgressBar progressbarFooter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Items of the most recently parsed page, reassigned on every successful parse in
     * convertGsonTask.
     */
    private ArrayList<ItemVO> listItems = new ArrayList<ItemVO>();
    /**
     * The list the adapter shows. The merge works on a copy and swaps the whole list in at once,
     * so the shown list is not changed while a background parse runs.
     */
    private ArrayList<YoutubeVideoVO> listVideos = new ArrayList<YoutubeVideoVO>();
    private ListView lvItemVideo;
    TextView tvNoData;
    private VideoListAdapter adapter;
    private VideoDAO videoDAO;
    private Gson gson;
    private Context context;
    private LinearLayout layout_header;
    /**
     * True for the history screen, which loads from the database, never pages from the network and
     * shows a clear-history menu.
     */
    private boolean isHistory = false;
    /**
     * Set first in onDestroy so that async callbacks arriving later skip their UI work.
     */
    private boolean isDestroyed = false;
    /**
     * True while a network load is in flight. It blocks pull-to-refresh and bottom paging, and
     * convertGsonTask's onPostExecute clears it.
     */
    private boolean isSynchronize = false;
    /**
     * These three fields hold the latest values from onScroll, so onScrollStateChanged can tell
     * whether the last row is visible once scrolling stops.
     */
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private int totalItemCount;
    /**
     * True when the next response is the following page: it is appended at the end and is not
     * cached.
     */
    private boolean isBotton = false;

    private String[] ads_array;
    private String[] video_playlist_key = APIConstant.VIDEO_PLAYLISTS_KEY;
    private String[] video_playlist_name = APIConstant.VIDEO_PLAYLISTS_NAME;

    /**
     * Selects both the playlist key and the banner ad unit, so ads_array needs at least index + 1
     * entries.
     */
    private int index = 0;

    private final String KEY_CATEGORY_VIDEO = "KEY_CATEGORY_VIDEO";
    private final String KEY_HISTORY = "KEY_HISTORY";
    /**
     * Static, so it is shared by every instance. It holds the tapped video's index in listVideos
     * and is read again by the interstitial close callback and when restoring scroll.
     */
    private static int position;
    private boolean isChangeCat = false;
    /**
     * Empty means the next request fetches the first page. Otherwise it holds the nextPageToken
     * from the last successful parse and is appended to the request URL.
     */
    private String pageToken = "";
    /**
     * Total count reported by the API's pageInfo. Bottom paging continues only while it exceeds
     * listVideos.size().
     */
    private int totalResults = 0;

    private InterstitialAd mInterstitialAd;
    /**
     * Static, so the interstitial is shown at most once while the class stays loaded, across all
     * instances.
     */
    private static boolean isShow_fullScreen_ads;

    /**
     * Static, so only one clear-history dialog shows at a time, even across instances.
     */
    private static AlertDialog alert;

    /**
     * True for a swipe refresh: the header progress bar stays hidden because the swipe indicator
     * already shows progress.
     */
    private boolean isPullRefresh = false;

    private AdView adView;

    public VideoListFragment() {
    }

    /**
     * Must be called before the fragment is created, because index and isHistory decide what
     * onActivityCreated loads and which banner unit is used.
     */
    public void setParam(int index, boolean isHistory) {
        this.index = index;
        this.isHistory = isHistory;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only isHistory survives in the bundle; index does not. A history instance is retained
        // across configuration changes, so its list survives a rotation.
        if (savedInstanceState != null)
            isHistory = savedInstanceState.getBoolean(KEY_HISTORY);
        if (isHistory)
            setRetainInstance(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Set before the banner is destroyed, so a late onAdLoaded will not touch the destroyed
        // view.
        isDestroyed = true;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Saved for playVideo and the inflaters in initialView, which runs next and depends on it.
        this.context = getActivity();
        setHasOptionsMenu(true);
        // Order matters: initialView fills ads_array, which initialAdsView reads.
        initialView(rootView);
        initialAdsView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialObject();
        // The list is non-empty here only when the instance's fields survived, as with a retained
        // history instance. It is then redrawn and scrolled back to position without reloading.
        if (savedInstanceState != null && listVideos.size() > 0) {
            setContentView(true);
        } else if (isHistory) {
            new LoadDataLocalTask().execute();
        } else {
            isPullRefresh = false;
            // First load: pageToken is still empty, so this fetches and caches page one.
            getDataFromServer(video_playlist_key[index], false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_HISTORY, isHistory);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The clear-history action exists only on the history screen.
        if (isHistory)
            inflater.inflate(R.menu.menu_clear_history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_clear_history:
                dialogClearHistory(getActivity(), getString(R.string.msg_clear_confirm));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initialView(View view) {
        ads_array = getResources().getStringArray(R.array.admob_ads_array);
        // Header View
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Three color resources cycle in the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.black_b6, R.color.white, R.color.red);
        lvItemVideo = (ListView) view.findViewById(R.id.lvItemVideo);
        // The header takes list index 0, so every video row index is one higher than its index in
        // listVideos.
        headerView = LayoutInflater.from(context).inflate(R.layout.layout_header_lv_video, null, false);
        layout_header = (LinearLayout) headerView.findViewById(R.id.layout_header);
        progressbar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        lvItemVideo.addHeaderView(headerView);

        // Footer View
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_footer_lv_video, null, false);
        progressbarFooter = (ProgressBar) footerView.findViewById(R.id.progressBarFooter);
        // Passing false makes the footer non-selectable, so taps on the loading row are not
        // delivered as item clicks.
        lvItemVideo.addFooterView(footerView, null, false);

        tvNoData = (TextView) view.findViewById(R.id.tvNoData);
        lvItemVideo.setOnItemClickListener(this);
        lvItemVideo.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initialAdsView(View view) {
        // Ads View
        mInterstitialAd = new InterstitialAd(this.getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_ads_full));
        AdRequest adRequestI = new AdRequest.Builder().build();
        // Loaded up front so it can be ready by the first tap. onItemClick shows it only if
        // isLoaded() is true.
        mInterstitialAd.loadAd(adRequestI);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                DebugUtil.logInfo(new Exception(), "test onAdClosed");
                // Playback is deferred until the ad closes. position was set in onItemClick before
                // show() was called.
                playVideo(context, listVideos.get(position));
            }

            @Override
            public void onAdLeftApplication() {
            }
        });

        // Built in code and added to the adView container, using the banner unit chosen by index.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ads_array[index]);

        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.setVisibility(View.GONE);

        // The banner stays hidden until it has loaded
        adView.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void initialObject() {
        updateAPI = new GetUpdateAPI(getActivity());
        videoDAO = new VideoDAO();
        gson = new Gson();
        adapter = new VideoListAdapter(getActivity());
        // Called from onActivityCreated, after onCreateView, so lvItemVideo already exists.
        // setContentView skips the rebind while the adapter is null.
        lvItemVideo.setAdapter(adapter);
    }

    private void dialogClearHistory(Context mContext, String msg) {
        // Builds a new dialog only when none is currently showing, so repeated menu taps do not
        // stack dialogs.
        if (alert == null || !alert.isShowing()) {
            // custom dialog
            View dialog = getActivity().getLayoutInflater().inflate(R.layout.layout_m_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(dialog);
            builder.setInverseBackgroundForced(true);
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialogInterface.cancel();
                    }
                    // Returning true consumes every key event. Back cancels the dialog, and other
                    // keys do nothing.
                    return true;
                }
            });
            alert = builder.create();

            TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
            tvMsg.setText(msg);
            Button btnNotYet = (Button) dialog.findViewById(R.id.btnNotYet);
            Button btnNow = (Button) dialog.findViewById(R.id.btnNow);
            btnNotYet.setText(getString(R.string.notYet));
            btnNow.setText(getString(R.string.clear_now));

            btnNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.cancel();
                    // Deletes all stored rows, then leaves the screen through the activity's back
                    // handling.
                    DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
                        public void run(SQLiteDatabase database) {
                            videoDAO.deleteAll(database);
                            getActivity().onBackPressed();
                        }
                    });
                }
            });
            btnNotYet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                }
            });
            alert.show();
        }
    }

    private void setContentView(boolean isContinute) {
        if (!isDestroyed) {
            // Hides the header progress bar from the first load, then rebinds the adapter to
            // whichever list object listVideos now refers to.
            progressbar.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setParam(listVideos, this);
                adapter.notifyDataSetChanged();
            }

            // The scroll calls are posted so they run after the list has laid out the new data. A
            // category change jumps to the top; a restore returns to the saved position.
            if (isChangeCat) {
                isChangeCat = false;
                lvItemVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        lvItemVideo.smoothScrollToPosition(0);
                    }
                });

            } else if (isContinute) {
                lvItemVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        lvItemVideo.smoothScrollToPosition(position);
                    }
                });
            }

            // The empty-state text applies only to history. An empty network result is handled as
            // an error in convertGsonTask instead.
            if (isHistory) {
                if (listVideos == null || listVideos.size() == 0)
                    tvNoData.setVisibility(View.VISIBLE);
                else
                    tvNoData.setVisibility(View.GONE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
            // Ends the swipe indicator for any load that finishes through this method.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
        // Index 0 is the header row. Any other index is shifted by one, so a tap on list row 3
        // plays listVideos.get(2).
        if (_position > 0 && listVideos != null && listVideos.size() > 0) {
            position = _position - 1;
            // The player receives the whole list and the start index, sharing this fragment's list
            // reference.
            MyYoutubePlayer.position = position;
            MyYoutubePlayer.listVideos = listVideos;
            // Only the first tapped video while the class stays loaded goes through the
            // interstitial; onAdClosed then plays it.
            if (!isShow_fullScreen_ads && mInterstitialAd.isLoaded()) {
                isShow_fullScreen_ads = true;
                mInterstitialAd.show();
                return;
            }
            playVideo(context, listVideos.get(position));
        } else {
            // A header tap, or any tap while the list is empty, reloads page one, which is then
            // prepended to the current list.
            pageToken = "";
            isPullRefresh = false;
            isBotton = false;
            getDataFromServer(video_playlist_key[index], false);
        }
    }

    private void getDataFromServer(String play_list, boolean isChangeCat) {
        if (!isDestroyed) {
            // When online, the flags are set before the task starts. The history screen only sets
            // isSynchronize and never fetches from the network.
            if (UIUtils.isOnline(getActivity())) {
                this.isChangeCat = isChangeCat;
                isSynchronize = true;
                if (!isHistory)
                    new loadDataFromServer().execute(play_list);
            } else {
                // When offline, the cached data is loaded after a one-second delay and the
                // progress indicators are cleared. The no-internet toast shows right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new LoadDataLocalTask().execute();
                        layout_header.setVisibility(View.VISIBLE);
                        progressbarFooter.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
                if (!isDestroyed)
                    KitKatToast.makeText(getActivity(), getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void downLoadData(String link) {
        // Only spaces are escaped: "a b" becomes "a%20b".
        link = link.replace(" ", "%20");
        updateAPI.mRequestJSONObject(link, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        String json = response.toString();
                        // Parsing and merging run in a background task. The reply is handled
                        // through this listener, not through loadDataFromServer's result.
                        new convertGsonTask().execute(json);
                    } catch (Exception e) {
                        try {
                            // Shows the header row again so the user can tap it to retry.
                            layout_header.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            progressbarFooter.setVisibility(View.GONE);
                        } catch (Exception e2) {
                        }
                    }
                } else {
                    new convertGsonTask().execute((String) null); // no answer: the path of a page that failed
                }
            }
        });
    }

    class convertGsonTask extends AsyncTask<String, Void, Boolean> {
        // read off the main thread; the list on show and its paging fields change in onPostExecute
        private YoutubeResponceVideoVO responseVideo;
        private ArrayList<YoutubeVideoVO> videos;
        private int total;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                responseVideo = gson.fromJson(params[0], YoutubeResponceVideoVO.class);
                total = responseVideo.getPageInfo().getTotalResults();
                listItems = responseVideo.getItems();
                if (listItems != null && listItems.size() > 0) {
                    // isClear is !isBotton: the first page or a refresh is put at the front, and a
                    // bottom page is added at the end. The copy matters because addVideosToEnd
                    // adds to the list it receives.
                    videos = convertItemsToVideos(isBotton ? false : true, new ArrayList<YoutubeVideoVO>(listVideos), listItems);

                    // pageToken is only updated in onPostExecute, so here it still holds the token
                    // this request used. Empty, and not a bottom load, means this is page one,
                    // which is cached for offline use.
                    if ((pageToken == null || pageToken.trim().length() == 0) && !isBotton)
                        FileUtils.writeToFile(getActivity(), ConstantFile.VIDEO_FILE_NAME, params[0]);
                    return true;
                }
            } catch (Exception e) {
            }
            // Also reached when the page has no items or when parsing throws. For a null input,
            // Gson returns null, and reading pageInfo then throws.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Cleared on both success and failure, so the next refresh or bottom load can start.
            isSynchronize = false;
            if (result) {
                // Total count, list and next token are committed together on the main thread only
                // after a successful parse.
                totalResults = total;
                listVideos = videos;
                pageToken = responseVideo.getNextPageToken();
            }
            try {
                if (result && !isDestroyed) {
                    setContentView(false);
                    // When offline, as after a load from cache, the header stays visible so a tap
                    // on it can retry the network load.
                    if (UIUtils.isOnline(getActivity())) {
                        layout_header.setVisibility(View.GONE);
                        progressbar.setVisibility(View.GONE);
                        progressbarFooter.setVisibility(View.GONE);
                    }
                } else if (!result) {
                    swipeRefreshLayout.setRefreshing(false);
                    layout_header.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    progressbarFooter.setVisibility(View.GONE);
                    KitKatToast.makeText(getActivity(), getString(R.string.msg_error_connection), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        }
    }

    private ArrayList<YoutubeVideoVO> getYoutubeVideoFromFavorite(ArrayList<VideoVO> listFavorites) {
        ArrayList<YoutubeVideoVO> all_videos = new ArrayList<YoutubeVideoVO>();
        YoutubeVideoVO mVideoVO;
        for (int i = 0; i < listFavorites.size(); i++) {
            // Each database row holds the whole video as JSON, as written by
            // getVideoFromYoutubeVideo. The display title is rebuilt from the stored title.
            mVideoVO = gson.fromJson(listFavorites.get(i).getVideos(), YoutubeVideoVO.class);
            mVideoVO.setmTitle(KhUniRender.getUnicodeReplace(mVideoVO.getTitle()));
            all_videos.add(mVideoVO);
        }
        return all_videos;
    }

    private ArrayList<YoutubeVideoVO> convertItemsToVideos(boolean isClear, ArrayList<YoutubeVideoVO> lastData, ArrayList<ItemVO> items) {
        // When set, the old list is dropped and only the new page remains.
        if (isChangeCat) {
            lastData = new ArrayList<>();
            return addVideosToBeggin(lastData, items);
        }
        if (isClear)
            return addVideosToBeggin(lastData, items);
        else
            return addVideosToEnd(lastData, items);
    }

    /**
     * Builds the result as new items first, then old items whose videoId is not in the new page.
     * Old [A,B,C] with new [D,A] gives [D,A,B,C]. Deleted and private entries are skipped, and
     * every entry's new flag is recomputed.
     */
    private ArrayList<YoutubeVideoVO> addVideosToBeggin(ArrayList<YoutubeVideoVO> video, ArrayList<ItemVO> listItems) {
        ArrayList<YoutubeVideoVO> sTemp = new ArrayList<YoutubeVideoVO>();
        YoutubeVideoVO mSnippet, mDyVideo;
        for (int i = 0; i < listItems.size(); i++) {
            mSnippet = listItems.get(i).getSnippet();
            String title = mSnippet.getTitle();
            if (!title.equalsIgnoreCase(APIConstant.DELETED_VIDEO) && !title.equalsIgnoreCase(APIConstant.PRIVATE_VIDEO)) {
                mSnippet.setTitle(title);
                mSnippet.setmTitle(KhUniRender.getUnicodeReplace(title));
                mSnippet.setNew(isNewVideo(index, mSnippet.getPublishedAt()));
                sTemp.add(mSnippet);
            }
        }

        for (int i = 0; i < video.size(); i++) {
            mDyVideo = video.get(i);
            if (!isExistVideo(mDyVideo, listItems)) {
                mDyVideo.setNew(isNewVideo(index, mDyVideo.getPublishedAt()));
                sTemp.add(mDyVideo);
            }
        }
        return sTemp;
    }

    /**
     * Compares by resource videoId against every item of the page, including ones that
     * addVideosToBeggin skips as deleted or private.
     */
    private boolean isExistVideo(YoutubeVideoVO newV, ArrayList<ItemVO> listItems) {
        if (listItems != null && listItems.size() > 0) {
            for (int i = 0; i < listItems.size(); i++) {
                if (newV.getResourceId().getVideoId().equals(listItems.get(i).getSnippet().getResourceId().getVideoId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the filtered new items to the end of the given list and returns that same list. It does
     * not remove duplicates.
     */
    private ArrayList<YoutubeVideoVO> addVideosToEnd(ArrayList<YoutubeVideoVO> video, ArrayList<ItemVO> listItems) {
        YoutubeVideoVO mSnippet;
        for (int i = 0; i < listItems.size(); i++) {
            mSnippet = listItems.get(i).getSnippet();
            String title = mSnippet.getTitle();
            if (!title.equalsIgnoreCase(APIConstant.DELETED_VIDEO) && !title.equalsIgnoreCase(APIConstant.PRIVATE_VIDEO)) {
                mSnippet.setTitle(title);
                mSnippet.setmTitle(KhUniRender.getUnicodeReplace(title));
                mSnippet.setNew(isNewVideo(index, mSnippet.getPublishedAt()));
                video.add(mSnippet);
            }
        }
        return video;
    }

    // A video counts as new for one day after it was published
    private boolean isNewVideo(int cat, String timeDefault) {
        try {
            // For a video published at 10:00, this returns true until 10:00 the next day. A parse
            // failure is logged and counts as not new.
            if (System.currentTimeMillis() < DateTimeUtil.getTimeStamISO(timeDefault) + DateUtils.DAY_IN_MILLIS)
                return true;
        } catch (Exception e) {
            DebugUtil.logInfo(new Exception(), "test e===" + e.getMessage());
        }
        return false;
    }

    class LoadDataLocalTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // History reads from the database and assigns listVideos directly. It returns null,
            // which sends onPostExecute straight to setContentView.
            if (isHistory) {
                DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
                    public void run(SQLiteDatabase database) {
                        ArrayList<VideoVO> listFavorites = videoDAO.selectVideo(database, isHistory);
                        if (listFavorites != null)
                            listVideos = getYoutubeVideoFromFavorite(listFavorites);
                        else
                            listVideos = new ArrayList<YoutubeVideoVO>();
                    }
                });
                return null;
            } else {
                // Any other screen reads the cached first-page JSON, which may be null if nothing
                // was cached.
                return FileUtils.readFromFile(getActivity(), ConstantFile.VIDEO_FILE_NAME);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // For a non-history screen, the cached text always goes to convertGsonTask, even when
            // it is null or empty; that task then takes its failure branch.
            if (result != null && result.trim().length() != 0 || !isHistory) {
                new convertGsonTask().execute(result);
            } else {
                setContentView(false);
            }
        }
    }

    class loadDataFromServer extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Shows the header progress for a first load or a bottom load; during a swipe refresh
            // it stays hidden.
            progressbar.setVisibility(isPullRefresh ? View.GONE : View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Swaps the playlist key into the URL template and adds the current page token. An
            // empty token requests the first page.
            String link = APIConstant.API_VIDEO.replace(APIConstant.PLAY_LIST, params[0]) + pageToken;
            downLoadData(link);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public void onRefresh() {
        // History never refreshes, and a load already in flight is not started twice, so only the
        // spinner is stopped after a second.
        if (isHistory || isSynchronize) {
            new Handler().postDelayed(new Runnable() {// don't use to show pull refreshing
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1000);
        } else {
            // Resets to page one. With isBotton false, the result is put in front of the current
            // list rather than replacing it.
            pageToken = "";
            isPullRefresh = true;
            isBotton = false;
            getDataFromServer(video_playlist_key[index], false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only at rest, with no load running, on a non-history list that already has videos.
        if (!isSynchronize)
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (listVideos != null && listVideos.size() > 0) {
                    if (!isHistory) {
                        // The counts include the header and footer. With first 10, visible 6 and
                        // total 16, the footer is showing, so the end is reached.
                        if (currentFirstVisibleItem + currentVisibleItemCount >= totalItemCount) {
                            if (UIUtils.isOnline(getActivity())) {
                                // Example: with 50 results and 20 loaded, the next page is
                                // fetched. Once the list reaches the total, a no-more toast shows
                                // instead.
                                if (totalResults > listVideos.size()) {
                                    isSynchronize = true;
                                    progressbarFooter.setVisibility(View.VISIBLE);
                                    isBotton = true;
                                    isPullRefresh = false;
                                    // isSynchronize is set at once, so repeated idle events during
                                    // the two-second delay cannot queue a second request.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getDataFromServer(video_playlist_key[index], false);
                                        }
                                    }, 2000);
                                } else {
                                    KitKatToast.makeText(getActivity(), getString(R.string.msg_no_more), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                KitKatToast.makeText(getActivity(), getString(R.string.msg_no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int _totalItemCount) {
        // Only stores the values; the decision is made in onScrollStateChanged.
        currentFirstVisibleItem = firstVisibleItem;
        currentVisibleItemCount = visibleItemCount;
        totalItemCount = _totalItemCount;
    }

    /**
     * Static so other screens can call it. It starts the player with the video as an extra, then
     * records the video as a row marked favorite.
     */
    public static void playVideo(final Context mContext, final YoutubeVideoVO videoVO) {
        Intent mIntent = new Intent(mContext, MyYoutubePlayer.class);
        mIntent.putExtra(Constants.VIDEO_ID, videoVO);
        mContext.startActivity(mIntent);
        addVideo(mContext, getVideoFromYoutubeVideo(videoVO, true));
    }

    /**
     * Runs the insert through the shared DatabaseManager query executor.
     */
    public static void addVideo(final Context context, final VideoVO videoVO) {
        final VideoDAO videoDAO = new VideoDAO();
        DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
            public void run(SQLiteDatabase database) {
                videoDAO.insertVideo(database, videoVO);
            }
        });
    }

    private void removeVideo(final Context context, final VideoVO videoVO) {
        final VideoDAO videoDAO = new VideoDAO();
        DatabaseManager.getInstance().executeQuery(new QueryExecutor() {
            public void run(SQLiteDatabase database) {
                videoDAO.deletedVideo(database, videoVO);
            }
        });
    }

    /**
     * The row's id is the videoId, and the full video is stored as JSON so
     * getYoutubeVideoFromFavorite can rebuild it. is_favorite is 1 or 0 from isAdd, and pub_date
     * is the current time.
     */
    public static VideoVO getVideoFromYoutubeVideo(YoutubeVideoVO videoVO, boolean isAdd) {
        VideoVO player = new VideoVO();
        player.setId(videoVO.getResourceId().getVideoId());
        player.setUrl(videoVO.getResourceId().getUrl());
        player.setIs_favorite(isAdd ? 1 : 0);
        player.setVideos(new Gson().toJson(videoVO));
        player.setPub_date(DateTimeUtil.getStringFromDate(new Date(), DateTimeUtil.DATE_FORMAT_yyyy_MM_dd_HH_mm_ss));
        return player;
    }

    @Override
    public void onAddToFavorite(Context context, VideoVO videoVO) {

    }

    @Override
    public void onRemoveFromFavorite(Context context, VideoVO videoVO) {

    }

    /**
     * Banner listener: it only reveals the banner once loaded, unless the fragment has been
     * destroyed.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (!isDestroyed) {
                adView.setVisibility(View.VISIBLE);
                DebugUtil.logInfo(new Exception(), "test onAdLoaded");
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdClosed() {
        }
    };

    private final int ITEM_ADS_0 = 4;
    private final int ITEM_ADS_1 = 8;
}
