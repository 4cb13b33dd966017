/*
 * Handles the reply to the opinion search started by the list screen. On success it reads the
 * "response" string and the "opinions" array, builds one Opinion per element, stores the list in
 * the cache and appends it to the list adapter. A network failure or a JSON error shows an error
 * toast instead. Every path hides the action bar's progress bar that the list screen showed before
 * the request.
 */
package com.android.kaiyun.forest.more.opinion;

import android.util.Log;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ForestResponseHandler;
import com.android.kaiyun.forest.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpinionListHandler extends ForestResponseHandler {

	final KYMoreOpinionListActivity activity;
	private final OpinionListCache cache;
	
	OpinionListHandler(final KYMoreOpinionListActivity activity,final OpinionListCache cache) {
        this.activity = activity;
        this.cache = cache;
    }
    


	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		
		Log.e("Testuser","getOpinionList failure...");	
		
		ToastUtils.showToastRes(activity, R.string.ky_str_login_login_timeout_try_again);
		activity.actionBar.setProgressBarVisibility(false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		try {
			
			// Read before the array, so a reply without a "response" string fails before any
			// opinion is parsed.
			cache.setResponse(response.getString("response"));
			
			JSONArray opinionArray = response.getJSONArray("opinions");
			
			List<Opinion> opinions = new ArrayList<Opinion>();
			
			// Each element needs title, date and content values. One missing key throws
			// JSONException, which drops the whole batch and leaves the adapter unchanged.
			for (int i = 0; i < opinionArray.length(); i++) {
				
				Opinion opinion = new Opinion();
				JSONObject object = opinionArray.getJSONObject(i);
				
				opinion.setTitle(object.getString("title"));				
				opinion.setDate(object.getString("date"));
				opinion.setContent(object.getString("content"));
				
				opinions.add(opinion);
			}
			cache.setOpinions(opinions);
			
			// The adapter only appends, so new rows follow any already shown; notifyDataSetChanged
			// makes the list redraw with them.
			activity.opinionAdapter.addOpinions(opinions);
			activity.opinionAdapter.notifyDataSetChanged();
			activity.actionBar.setProgressBarVisibility(false);
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Clears the cache's list so it never holds a half-built result.
			cache.setOpinions(null);
			activity.actionBar.setProgressBarVisibility(false);
			ToastUtils.showToastRes(activity, R.string.ky_str_login_login_timeout_try_again);
		}

		
	}


}
