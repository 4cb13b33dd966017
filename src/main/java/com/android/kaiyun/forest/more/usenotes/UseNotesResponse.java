/*
 * Write-only holder for the raw response string and the parsed note list; items stay null until
 * set.
 */
package com.android.kaiyun.forest.more.usenotes;

import java.io.Serializable;
import java.util.List;

public class UseNotesResponse implements Serializable {

	private String response = "";

	private List items = null;

	public void setResponse(String response) {
		this.response = response;
	}

	public void setItems(List items) {
		this.items = items;
	}

}
