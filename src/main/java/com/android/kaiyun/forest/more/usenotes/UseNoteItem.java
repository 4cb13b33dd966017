/*
 * Serializable title and link for one use note; both start as empty strings until the setters
 * replace them.
 */
package com.android.kaiyun.forest.more.usenotes;

import java.io.Serializable;

public class UseNoteItem implements Serializable {

	private String title = "";
	/**
	 * 跳转链接
	 */
	private String url = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
