/*
 * Serializable holder that OpinionListHandler fills with the reply's response string and the
 * parsed opinion list; it has setters only.
 */
package com.android.kaiyun.forest.more.opinion;

import java.io.Serializable;
import java.util.List;

public class OpinionListCache implements Serializable {
	
	private String response = "";
	
	/**
	 * Null until a reply parses, and set back to null when parsing fails.
	 */
	private List<Opinion> opinions = null;
	
	public void setResponse(String response) {
		this.response = response;
	}
	
	public void setOpinions(List<Opinion> opinions) {
		this.opinions = opinions;
	}
}
