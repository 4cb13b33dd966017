// Stand-in name: the app calls android-async-http's JsonHttpResponseHandler as com.b.a.a.h; this hands
// on to it. Every failure form reaches a(int, Header[], String, Throwable).
package com.b.a.a;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class h extends JsonHttpResponseHandler {

	public void a() {
	}

	public void a(int bytesWritten, int totalSize) {
	}

	public void a(int statusCode, Header[] headers, JSONObject response) {
	}

	public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}

	@Override
	public void onStart() {
		a();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		a((int) bytesWritten, (int) totalSize);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		a(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		a(statusCode, headers, responseString, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
		a(statusCode, headers, response == null ? null : response.toString(), throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray response) {
		a(statusCode, headers, response == null ? null : response.toString(), throwable);
	}
}
