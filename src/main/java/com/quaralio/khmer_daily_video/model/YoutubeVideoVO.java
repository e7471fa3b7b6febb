/*
 * Models one playlist item's snippet. Title, publish time and resource id come from the API
 * answer, while mTitle and isNew are set afterwards through their setters.
 */
package com.quaralio.khmer_daily_video.model;

/**
 * The snippet of a playlist item
 *
 */
public class YoutubeVideoVO extends AbstractModel {

	private static final long serialVersionUID = 1L;
	private String title;
	private String publishedAt;
	private ResourceIdVO resourceId;
	// the title ready for display
	private String mTitle;
	private boolean isNew;

	public YoutubeVideoVO() {
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishedAt() {
		return publishedAt;
	}

	public ResourceIdVO getResourceId() {
		return resourceId;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
