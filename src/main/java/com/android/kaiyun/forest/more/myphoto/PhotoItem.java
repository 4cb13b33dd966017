/*
 * One photo's metadata, parsed from the server JSON. Only the thumbnail URL (litUrl), which the
 * grid loads, and the full URL (url), which goes to the preview, have getters; the other fields
 * are only written.
 */
package com.android.kaiyun.forest.more.myphoto;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	
	private String category;
	
	private String description;
	
	private String litUrl;
	
	private String name;
	
	private String uploadTime;
	
	private String url;

	public String getLitUrl() {
		return litUrl;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUrl() {
		return url;
	}

	public void setLitUrl(String litUrl) {
		this.litUrl = litUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
