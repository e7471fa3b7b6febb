/*
 * Wraps one result entry whose snippet holds the YoutubeVideoVO details.
 */
package com.quaralio.khmer_daily_video.model;

public class ItemVO extends AbstractModel {

	private static final long serialVersionUID = 1L;
	private YoutubeVideoVO snippet;
	
	public ItemVO(){
		super();
	}

	public YoutubeVideoVO getSnippet() {
		return snippet;
	}

	public void setSnippet(YoutubeVideoVO snippet) {
		this.snippet = snippet;
	}
	
}
