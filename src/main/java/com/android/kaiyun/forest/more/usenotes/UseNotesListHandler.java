/*
 * Handles the reply to the use notes request for KYMoreUseNotesActivity. On success it parses the
 * JSON "list" array into UseNoteItem objects and stores them and the "response" string in the
 * shared holder. It then appends the items to the activity's adapter and hides the progress
 * indicator. On failure it logs and shows a timeout toast, and the progress indicator stays
 * visible.
 */
package com.android.kaiyun.forest.more.usenotes;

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

class UseNotesListHandler extends ForestResponseHandler {
	final KYMoreUseNotesActivity activity;
	private final UseNotesResponse responseHolder;

	UseNotesListHandler(KYMoreUseNotesActivity activity,
			UseNotesResponse responseHolder) {
		this.activity = activity;
		this.responseHolder = responseHolder;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString,
				throwable);
		Log.e("DevUser", "get useNotesList failure...");
		ToastUtils.showToastRes(activity,
				R.string.ky_str_login_login_timeout_try_again);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		 try {
		 // A missing key, including a title or url in any one entry, throws JSONException and
		 // skips the adapter update for the whole batch.
		 responseHolder.setResponse(response
		 .getString("response"));
		 
		 JSONArray items = response.getJSONArray("list");
		 List<UseNoteItem> list = new ArrayList<UseNoteItem>();
		 
		 for (int i = 0; i < items.length(); i++) {
			 UseNoteItem useNoteItem = new UseNoteItem();
			 JSONObject item = items.getJSONObject(i);
			 useNoteItem.setTitle(item.getString("title"));
			 useNoteItem.setUrl(item.getString("url"));
			 list.add(useNoteItem);
		 }
		 
		 responseHolder.setItems(list);
		 
		 this.activity.adapter.addItems(list);
		 // Needed because addItems only changes the list; without this call the ListView would not
		 // redraw.
		 this.activity.adapter.notifyDataSetChanged();

		 this.activity.actionBar.setProgressBarVisibility(false);
		 } catch (JSONException e) {
		 e.printStackTrace();
		 // After a parse error the holder's items are null, while its response string may already
		 // be set.
		 responseHolder.setItems(null);

		 this.activity.actionBar.setProgressBarVisibility(false);
		 }

	}
}
