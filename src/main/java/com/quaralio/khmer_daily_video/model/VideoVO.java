/*
 * Video record that maps to and from a database row through the column names in VideoConstant.
 * getContentValues turns a record into ContentValues for an insert or update, and the Cursor
 * constructor reads one row back. The stored description is the KhUniRender.getUnicodeReplace form
 * of the column text, not the raw value. is_favorite is kept as an int, as it is in the table.
 */
package com.quaralio.khmer_daily_video.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.quaralio.khmer_daily_video.constants.VideoConstant;
import com.quaralio.khmer_daily_video.widget.KhUniRender;

/**
 * Video's information
 * 
 */
public class VideoVO extends AbstractModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private String videos;
	private String url;
	private String description;
	private int is_favorite;
	private String pub_date;

	public VideoVO() {
		super();
	}

	/**
	 * Reads from the videoVO argument, not from this object, so any instance can build values for
	 * any record.
	 */
	public ContentValues getContentValues(VideoVO videoVO) {
		ContentValues values = new ContentValues();
		values.put(VideoConstant.COLUMN_ID, videoVO.getId());
		values.put(VideoConstant.COLUMN_VIDEOS, videoVO.getVideos());
		values.put(VideoConstant.COLUMN_IS_FAVORITE, videoVO.getIs_favorite());
		values.put(VideoConstant.COLUMN_DESCRIPTION, videoVO.getDescription());
		values.put(VideoConstant.COLUMN_URL, videoVO.getUrl());
		values.put(VideoConstant.COLUMN_PUB_DATE, videoVO.getPub_date());
		return values;
	}

	/**
	 * Reads the row the cursor is currently on, so the caller must move it to a row first. A null
	 * or empty cursor leaves the fields null and is_favorite at 0. Any exception, such as a
	 * missing column, is swallowed, and the fields after the failing one stay unset.
	 */
	public VideoVO(Cursor c) {
		if (c != null && c.getCount() != 0) {
			try {

				this.id = c.getString(c.getColumnIndex(VideoConstant.COLUMN_ID));
				this.description = c.getString(c.getColumnIndex(VideoConstant.COLUMN_DESCRIPTION));
				this.description = KhUniRender.getUnicodeReplace(description);
				this.is_favorite = c.getInt(c.getColumnIndex(VideoConstant.COLUMN_IS_FAVORITE));
				this.videos = c.getString(c.getColumnIndex(VideoConstant.COLUMN_VIDEOS));
				this.url = c.getString(c.getColumnIndex(VideoConstant.COLUMN_URL));
				this.pub_date = c.getString(c.getColumnIndex(VideoConstant.COLUMN_PUB_DATE));

			} catch (Exception e) {
			}
		}

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public String getVideos() {
		return videos;
	}

	public void setVideos(String videos) {
		this.videos = videos;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPub_date() {
		return pub_date;
	}

	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}
	
}
