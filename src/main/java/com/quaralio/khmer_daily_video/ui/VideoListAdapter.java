/*
 * Adapts a list of YouTube videos into list rows, each showing a thumbnail, a title, a "new" badge
 * and an options icon. The constructor sizes thumbnails once from the screen width. setParam must
 * supply the list before rows can appear, because getView reads that list directly. The public
 * fields selected and isPlaying are read on every bind to highlight the row being played. The
 * options popup either plays a video, by first setting MyYoutubePlayer's static list and position,
 * or shares its URL.
 */
package com.quaralio.khmer_daily_video.ui;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quaralio.khmer_daily_video.R;
import com.quaralio.khmer_daily_video.imageLoader.ImageLoaderHelper;
import com.quaralio.khmer_daily_video.model.VideoVO;
import com.quaralio.khmer_daily_video.model.YoutubeVideoVO;
import com.quaralio.khmer_daily_video.utils.DateTimeUtil;
import com.quaralio.khmer_daily_video.utils.SocialNetwork;

import java.util.ArrayList;
import java.util.Date;

public class VideoListAdapter extends ArrayAdapter<YoutubeVideoVO> {
    /**
     * Position of the row highlighted as playing; it is compared with the position only when
     * isPlaying is true.
     */
    public int selected = 0;
    public boolean isPlaying = false;
    private LayoutInflater mInflater;
    private ArrayList<YoutubeVideoVO> videos;
    private onFavoriteListener favoriteListener;
    private int width_image;
    private int height_image;
    private Activity context;

    public VideoListAdapter(Activity context) {
        super(context, R.layout.layout_video_item);
        mInflater = LayoutInflater.from(context);
        // Twice the small padding, for the left and right margins, is taken off the screen width
        // before the thumbnail is sized.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_small) * 2;
        this.context = context;
        // Makes the thumbnail about 1/2.5 of the usable width, then derives its height from a
        // 192:110 ratio.
        width_image = getWidthImage(context, padding, 2.5, 1);
        height_image=getHeightImage(192, 110, width_image);

    }

    public void setParam(ArrayList<YoutubeVideoVO> videos, onFavoriteListener onFavoriteListener) {
        this.videos = videos;
        this.favoriteListener = onFavoriteListener;
    }

    /**
     * Result is (screen width minus padding) / full * maxItem, truncated; for example, 1080 px
     * less 32 px is 1048, which over 2.5 gives 419.2, so 419.
     */
    public static int getWidthImage(Activity activity, int padingLeft_Right, double full, int maxItem) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - padingLeft_Right;
        // screenWidth is an int, but dividing it by the double full keeps the fraction until the
        // cast.
        double w = screenWidth / full * maxItem;
        return (int) w;
    }

    /**
     * Scales WIDTH by W/H to keep the aspect ratio; for example, 110 * 419 / 192 = 240 with
     * integer division. Multiplying before dividing keeps precision.
     */
    public static int getHeightImage(int H, int W, int WIDTH) {
        return W * WIDTH / H;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public YoutubeVideoVO getItem(int position) {
        // With a list set, an out-of-range position throws instead of returning null.
        return videos == null ? null : videos.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its child views are looked up only once; recycled rows reuse
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_video_item, parent, false);
            holder = new ViewHolder();
            holder.rel_item = (RelativeLayout) convertView.findViewById(R.id.rel_item);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imgThumbnail = (ImageView) convertView.findViewById(R.id.imgThumbnail);
            holder.imgOption = (ImageView) convertView.findViewById(R.id.imgOption);
            // Checked only when a row is first created, so a recycled row keeps the option icon
            // visibility it had when it was inflated.
            if (isPlaying) {
                holder.imgOption.setVisibility(View.GONE);
            }
            holder.imgPlayer = (ImageView) convertView.findViewById(R.id.imgPlayer);
            holder.rel_selected = (RelativeLayout) convertView.findViewById(R.id.rel_selected);
            holder.rel_selected.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height_image));
            holder.imgNew=(ImageView) convertView.findViewById(R.id.imgNew);
            // Every thumbnail gets the fixed size computed in the constructor, and the selection
            // background gets the same height.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width_image, height_image);
            holder.imgThumbnail.setLayoutParams(lp);
            holder.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video comes from the view's tag, which is reset on every bind, so a
                    // recycled row opens the menu for the video it currently shows.
                    final YoutubeVideoVO video = (YoutubeVideoVO) v.getTag();
                    PopupMenu popup = new PopupMenu(context, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.menu_item_video_popup, popup.getMenu());
                    popup.getMenu().getItem(0).setTitle(context.getString(R.string.play_video));
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.playVideo:
                                    MyYoutubePlayer.listVideos = videos;
                                    // indexOf returns the first equal entry, or -1 if the video is
                                    // no longer in the list; the static fields are set before
                                    // playback starts.
                                    MyYoutubePlayer.position = videos.indexOf(video);
                                    VideoListFragment.playVideo(getContext(),video);
                                    break;
                                case R.id.shareApp:
                                    SocialNetwork.share_app(video.getResourceId().getUrl(), context);
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    });

                    popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                        public void onDismiss(PopupMenu menu) {
                        }
                    });
                    popup.show();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the player icon, so a recycled row never keeps an
        // old highlight.
        if(isPlaying&&selected==position){
            holder.rel_selected.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_list_playing));
            holder.imgPlayer.setVisibility(View.VISIBLE);
        }else{
            holder.imgPlayer.setVisibility(View.GONE);
            holder.rel_selected.setBackground(ContextCompat.getDrawable(context, R.drawable.selector));
        }
        // Reads the list directly rather than through getItem, so it needs setParam to have been
        // called with a non-null list.
        YoutubeVideoVO vo = videos.get(position);
        convertView.findViewById(R.id.rel_item).setVisibility(View.VISIBLE);
        holder.imgOption.setTag(vo);
        holder.imgNew.setVisibility(vo.isNew()? View.VISIBLE:View.GONE);
        holder.tv_title.setText(vo.getmTitle());
        ImageLoaderHelper.diaplayImage(vo.getResourceId().getThumbnail(), holder.imgThumbnail,
                ImageLoaderHelper.getOptionDefault());
        return convertView;
    }

    /**
     * Wraps a video for storage: its id and URL, the favorite flag as 1 or 0, the whole object as
     * Gson JSON, and the current time as pub_date.
     */
    private VideoVO getVideoFromYoutubeVideo(YoutubeVideoVO vo, boolean is_favorite) {
        VideoVO videoVO = new VideoVO();
        videoVO.setId(vo.getResourceId().getVideoId());
        videoVO.setUrl(vo.getResourceId().getUrl());
        videoVO.setIs_favorite(is_favorite ? 1 : 0);
        videoVO.setVideos(new Gson().toJson(vo));
        videoVO.setPub_date(DateTimeUtil.getStringFromDate(new Date(), DateTimeUtil.DATE_FORMAT_yyyy_MM_dd_HH_mm_ss));
        return videoVO;
    }

    /**
     * Formats seconds as h:mm:ss, m:ss or 00:ss; for example, 3725 gives "1:02:05", 125 gives
     * "2:05" and 7 gives "00:07". Minutes are zero-padded only when hours are shown.
     */
    private String convertDuration(int duration) {
        if (duration >= 60) {
            int s = duration % 60;
            String second = s >= 10 ? s + "" : "0" + s;
            if (s == 0) second = "00";
            int m = duration / 60;
            if (m >= 60) {
                int h = m / 60;
                int ms = m % 60;
                String minutes = ms >= 10 ? ms + "" : "0" + ms;
                if (ms == 0)
                    minutes = "00";
                return h + ":" + minutes + ":" + second;
            } else {
                return m + ":" + second;
            }
        } else {
            return duration < 10 ? "00:0" + duration : "00:" + duration;
        }
    }

    /**
     * Caches a row's child views so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_duration;
        TextView tv_title;
        ImageView imgThumbnail, imgNew, imgOption, imgPlayer;
        RelativeLayout rel_item, rel_selected;
    }
}
