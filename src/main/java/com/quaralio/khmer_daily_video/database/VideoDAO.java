/*
 * Reads and writes the watch history in the videos table through DatabaseUtils; each method takes
 * an open database from its caller. insertVideo deletes any row with the same id first, so a
 * re-watched video gets a new, higher rowid. When pub dates tie, that higher rowid sorts it ahead
 * of older entries.
 */
package com.quaralio.khmer_daily_video.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaralio.khmer_daily_video.constants.VideoConstant;
import com.quaralio.khmer_daily_video.database.utils.DatabaseParams;
import com.quaralio.khmer_daily_video.database.utils.DatabaseUtils;
import com.quaralio.khmer_daily_video.model.VideoVO;

import java.util.ArrayList;

/**
 * The videos table: the watch history
 *
 */
public class VideoDAO {

	/**
	 * Stores the video; a video stored before is replaced, so it counts as the newest
	 */
	public long insertVideo(SQLiteDatabase db, VideoVO videoVO) {
		// Without this delete, the same video would appear twice in the history.
		deletedVideo(db, videoVO);
		DatabaseParams.Insert params = new DatabaseParams.Insert();
		params.table = VideoConstant.TABLE_NAME;
		params.values = videoVO.getContentValues(videoVO);
		return DatabaseUtils.insert(db, params);
	}

	public int deletedVideo(SQLiteDatabase db, VideoVO videoVO) {
		DatabaseParams.Delete params = new DatabaseParams.Delete();
		params.table = VideoConstant.TABLE_NAME;
		params.whereClause = VideoConstant.COLUMN_ID + " = ?";
		// Matches on the video id only, so at most the rows for that one video go.
		params.whereArgs = new String[] { videoVO.getId() };
		return DatabaseUtils.delete(db, params);
	}

	public int deleteAll(SQLiteDatabase db) {
		DatabaseParams.Delete params = new DatabaseParams.Delete();
		params.table = VideoConstant.TABLE_NAME;
		// No where clause is set, so every row is removed.
		return DatabaseUtils.delete(db, params);
	}

	/**
	 * @param isHistory all the videos, else only the favourites
	 * @return the newest first
	 */
	public ArrayList<VideoVO> selectVideo(SQLiteDatabase db, boolean isHistory) {
		DatabaseParams.Select params = new DatabaseParams.Select();
		params.table = VideoConstant.TABLE_NAME;
		if (!isHistory) {
			// When the selection is left unset, every row is selected.
			params.selection = VideoConstant.COLUMN_IS_FAVORITE + " = 1";
		}
		// rowid breaks ties between equal pub dates: of two rows with the same date, the one
		// inserted later comes first.
		params.orderBy = VideoConstant.COLUMN_PUB_DATE + " DESC, rowid DESC";
		ArrayList<VideoVO> videos = new ArrayList<VideoVO>();
		Cursor c = DatabaseUtils.select(db, params);
		while (c.moveToNext()) {
			videos.add(new VideoVO(c));
		}
		// Each row is already copied into a VideoVO, so the cursor isn't needed after the loop.
		c.close();
		return videos;
	}
}
