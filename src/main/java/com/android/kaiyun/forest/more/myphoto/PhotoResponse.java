/*
 * Holds the reply's response string and date groups. It has setters only, and the groups are only
 * ever set to null.
 */
package com.android.kaiyun.forest.more.myphoto;

import java.io.Serializable;
import java.util.List;

public class PhotoResponse implements Serializable {
	
	private String response;
	
	private List photoGroups;

	public void setResponse(String response) {
		this.response = response;
	}

	public void setPhotoGroups(List photoGroups) {
		this.photoGroups = photoGroups;
	}
}
