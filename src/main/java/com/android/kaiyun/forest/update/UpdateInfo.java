/*
 * Holds one update response as string values in a HashMap under the keys response, version, force
 * and url. An empty map (size 0) marks a response that failed to parse.
 */
package com.android.kaiyun.forest.update;

import java.util.HashMap;

public class UpdateInfo extends HashMap {

	public String getResponse() {
		return (String) get("response");
	}

	public void setResponse(String response) {
		put("response", response);
	}

	public String getVersion() {
		return (String) get("version");
	}

	public void setVersion(String version) {
		put("version", version);
	}

	public String getForce() {
		return (String) get("force");
	}

	public void setForce(String force) {
		put("force", force);
	}

	public String getUrl() {
		return (String) get("url");
	}

	public void setUrl(String url) {
		put("url", url);
	}

}
