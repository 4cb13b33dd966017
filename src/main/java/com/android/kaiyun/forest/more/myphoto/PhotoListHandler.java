/*
 * Response handler for the searchPhoto request, bound to one KYMoreMyPhotoActivity. On success it
 * parses the photos array into PhotoDateGroup and PhotoItem objects, installs a new adapter on the
 * activity's list, hides the progress bar and caches the reply for offline use. On failure it only
 * notifies the user. It writes the activity's package-private fields directly, so the activity's
 * views must already be set up.
 */
package com.android.kaiyun.forest.more.myphoto;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.PrefsUtil;
import com.android.kaiyun.forest.util.ToastUtils;
import com.android.kaiyun.forest.util.ForestResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoListHandler extends ForestResponseHandler {

	private KYMoreMyPhotoActivity activity = null;
	
	PhotoListHandler(KYMoreMyPhotoActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * This path shows the failed-to-get-image toast and hides the progress bar. The list is left
	 * unchanged.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String response, Throwable error) {
		super.onFailure(statusCode, headers, response, error);
		ToastUtils.showToastRes(activity, R.string.ky_str_photo_upload_failed_get_image);
		activity.actionBar.setProgressBarVisibility(false);
	}

	/**
	 * Builds the date groups and sets a new adapter on the activity. The raw JSON is cached only after
	 * that, so a reply that fails to parse never overwrites the previous cache.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
		super.onSuccess(statusCode, headers, json);
		try {
			// The same parse as KYMoreMyPhotoActivity.loadCachedPhotos; the two must change
			// together, since that method reads back the JSON stored below.
			activity.photoData.setResponse(json.getString("response"));
			
			JSONArray photosArray = json.getJSONArray("photos");
			List<PhotoDateGroup> photoDateGroups = new ArrayList<PhotoDateGroup>();
			for (int i = 0; i < photosArray.length(); i++) {
				PhotoDateGroup photoDateGroup = new PhotoDateGroup();
				JSONObject dateObject = photosArray.getJSONObject(i);
				photoDateGroup.setDate(dateObject.getString("date"));
				
				JSONArray photoListArray = dateObject.getJSONArray("list");
				List<PhotoItem> photoList = new ArrayList<PhotoItem>();
				// Every key is required; one missing key throws and abandons the whole reply.
				for (int j = 0; j < photoListArray.length(); j++) {
					PhotoItem photoItem = new PhotoItem();
					JSONObject photoItemObject = photoListArray.getJSONObject(j);
					photoItem.setCategory(photoItemObject.getString("category"));
					photoItem.setDescription(photoItemObject.getString("description"));
					photoItem.setLitUrl(photoItemObject.getString("liturl"));
					photoItem.setName(photoItemObject.getString("name"));
					photoItem.setUploadTime(photoItemObject.getString("uploadtime"));
					photoItem.setUrl(photoItemObject.getString("url"));
					photoList.add(photoItem);
				}
				
				photoDateGroup.setPhotos(photoList);
				photoDateGroups.add(photoDateGroup);
			}
			
			// A fresh adapter replaces the old one on each success, so a repeated request rebuilds
			// every row.
			activity.sharedAdapter = new PhotoGridAdapter(activity, photoDateGroups);
			activity.photoList.setAdapter(activity.sharedAdapter);
			activity.actionBar.setProgressBarVisibility(false);
			PrefsUtil.putString(activity, "photos_json", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error the list keeps its previous adapter and the cache is not written.
			activity.photoData.setPhotoGroups(null);
		}
	}
}
