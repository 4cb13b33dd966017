/*
 * Subclasses need to override only the string form of onFailure. The JSON-object and JSON-array
 * failure forms pass on to it with the body turned to text.
 */
package com.android.kaiyun.forest.util;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's JSON reply handler: every failure, also one with a JSON body or with no body at all
 * (no connection), reaches onFailure(int, Header[], String, Throwable).
 */
public class ForestResponseHandler extends JsonHttpResponseHandler {

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		// toString gives compact JSON text; a missing body stays null rather than becoming the
		// text "null".
		onFailure(statusCode, headers, response == null ? null : response.toString(), throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
		onFailure(statusCode, headers, response == null ? null : response.toString(), throwable);
	}
}
