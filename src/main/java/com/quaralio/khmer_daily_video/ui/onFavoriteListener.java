/*
 * Callbacks for adding a video to favorites or removing it from them, each given a Context.
 */
package com.quaralio.khmer_daily_video.ui;

import android.content.Context;

import com.quaralio.khmer_daily_video.model.VideoVO;

public interface onFavoriteListener {
    void onAddToFavorite(Context context, VideoVO videoVO);
    void onRemoveFromFavorite(Context context, VideoVO videoVO);
}
