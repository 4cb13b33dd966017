/*
 * Serializable value holder for one opinion's title, date and content, filled field by field by
 * OpinionListHandler from the server reply.
 */
package com.android.kaiyun.forest.more.opinion;

import java.io.Serializable;

public class Opinion implements Serializable {
	
	/**
	 * Each field defaults to an empty string, so an unset field shows as blank rather than null.
	 */
	private String title = "";
	
	private String date = ""; 
	
	private String content = "";
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
