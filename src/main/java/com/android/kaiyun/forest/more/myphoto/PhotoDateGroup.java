/*
 * One date heading and the photos listed under it, held as a raw list that the parsing code fills
 * with PhotoItem objects.
 */
package com.android.kaiyun.forest.more.myphoto;

import java.io.Serializable;
import java.util.List;

public class PhotoDateGroup implements Serializable {
	
	private String date;
	
	private List photos;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPhotos(List photos) {
		this.photos = photos;
	}

	public List getPhotos() {
		return photos;
	}
}
