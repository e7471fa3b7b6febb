/*
 * Holds the key names "items" and "data"; the fields are static but not final, so they can be
 * reassigned.
 */
package com.quaralio.khmer_daily_video.model;

public class YoutubeVideoConstant extends AbstractModel {
	private static final long serialVersionUID = 1L;
	public static String items = "items";
	public static String data = "data";
	
	public YoutubeVideoConstant(){
		super();
	}
}
