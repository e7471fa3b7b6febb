/*
 * Holds a YouTube video id and derives its thumbnail and watch URLs from that id. The getters
 * build their strings from videoId on each call, so the values given to setThumbnail and setUrl
 * are stored but these getters do not return them.
 */
package com.quaralio.khmer_daily_video.model;

import com.quaralio.khmer_daily_video.constants.APIConstant;

public class ResourceIdVO extends AbstractModel{
	
	private static final long serialVersionUID = 1L;
	private String videoId;
	private String thumbnail;
	private String url;
	
	public ResourceIdVO(){
		super();
		this.videoId = "";
		this.thumbnail = "";
		this.url = "";
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	/**
	 * Substitutes the current video id into a fixed image-URL template; an empty id leaves an
	 * empty path segment.
	 */
	public String getThumbnail() {
		String thumbnail = "http://i.ytimg.com/vi/##thumbnail##/0.jpg".replace(
				"##thumbnail##", this.getVideoId());
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/**
	 * Appends the video id to APIConstant.BASE_YOUTUBE_URL.
	 */
	public String getUrl() {
		return APIConstant.BASE_YOUTUBE_URL + getVideoId();
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
