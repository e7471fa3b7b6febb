/*
 * Holds the total result count from a page answer, read through its getter.
 */
package com.quaralio.khmer_daily_video.model;

public class PageInfoVO extends AbstractModel {

	private static final long serialVersionUID = 1L;
	private int totalResults;

	public PageInfoVO() {
		super();
	}

	public int getTotalResults() {
		return totalResults;
	}
}
