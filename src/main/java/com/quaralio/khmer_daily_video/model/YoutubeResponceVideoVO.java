/*
 * Page of video search results parsed from a response, with the items, page info and token for the
 * next page.
 */
package com.quaralio.khmer_daily_video.model;

import java.util.ArrayList;

public class YoutubeResponceVideoVO extends AbstractModel{

	private static final long serialVersionUID = 1L;
	private String nextPageToken;
	private ArrayList<ItemVO> items;
	private PageInfoVO pageInfo;
	
	public YoutubeResponceVideoVO(){
		super();
		// Defaults to an empty string, so a response without a next token reads as "" rather than
		// null; items and pageInfo stay null until set.
		nextPageToken = "";
	}

	public ArrayList<ItemVO> getItems() {
		return items;
	}

	public void setItems(ArrayList<ItemVO> items) {
		this.items = items;
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	public PageInfoVO getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoVO pageInfo) {
		this.pageInfo = pageInfo;
	}

}
