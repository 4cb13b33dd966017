/*
 * Screen listing the user's photos grouped by date. On create it either requests the list from the
 * server, with PhotoListHandler filling the list view, or, with no network, rebuilds the list from
 * JSON cached in preferences. Both paths build a PhotoGridAdapter from PhotoDateGroup objects and
 * store it in sharedAdapter. The handler and the back action reach into this activity's
 * package-private fields, so those fields must be set in onCreate before any request starts.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.photograph.PreviewImageActivity;
import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.PrefsUtil;
import com.android.kaiyun.forest.util.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KYMoreMyPhotoActivity extends Activity implements View.OnClickListener {

	/**
	 * Receives the reply's response string; the group list is only ever set to null, on parse
	 * failure.
	 */
	final PhotoResponse photoData = new PhotoResponse();
	
	ActionBar actionBar = null;
	
	ListView photoList;
	
	/**
	 * PhotoListHandler replaces it. Every successful load builds a new adapter and stores it here.
	 */
	PhotoGridAdapter sharedAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kyun_activity_more_my_photo);
		
		actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(R.string.ky_str_more_my_photo);
		actionBar.setBackAction(new ActivityBackAction(this));
		
		photoList = (ListView) findViewById(R.id.ky_more_my_photo_lv_photos_date);
		
		if (NetworkUtils.getNetworkType(this) != 0) {	// connected
			this.actionBar.setProgressBarVisibility(true);
			requestPhotos();
		} else {
			ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_open_net);
            // The progress bar is shown here too; loadCachedPhotos hides it on success or on an
            // empty cache.
            this.actionBar.setProgressBarVisibility(true);
			loadCachedPhotos();
		}
	}
	
    @Override
    public void onPause() {
       super.onPause();
       com.c.a.b.b("KYMoreMyPhotoActivity");
       com.c.a.b.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.c.a.b.a("KYMoreMyPhotoActivity");
        com.c.a.b.b(this);
    }
	
	/**
	 * Rebuilds the list from the "photos_json" preference. A missing or empty cache shows the
	 * open-network toast and hides the progress bar. A parse failure sets no adapter on the list.
	 */
	private void loadCachedPhotos() {
		// Expects the shape PhotoListHandler stores: a response string and a photos array of date
		// and list objects, where each list item has category, description, liturl, name,
		// uploadtime and url.
		String cachedJson = PrefsUtil.getString(this, "photos_json", "");
		if (cachedJson != null && !cachedJson.equals("")) {
			try {
				JSONObject mainObject = new JSONObject(cachedJson);
				photoData.setResponse(mainObject.getString("response"));
				
				JSONArray photosArray = mainObject.getJSONArray("photos");
				List<PhotoDateGroup> photoDateGroups = new ArrayList<PhotoDateGroup>();
				// getString and getJSONArray throw on any missing key, so one incomplete item
				// discards the whole cache rather than skipping that item.
				for (int i = 0; i < photosArray.length(); i++) {
					PhotoDateGroup photoDateGroup = new PhotoDateGroup();
					JSONObject dateObject = photosArray.getJSONObject(i);
					photoDateGroup.setDate(dateObject.getString("date"));
					
					JSONArray photoListArray = dateObject.getJSONArray("list");
					// This local shadows the photoList field only inside the loop; the setAdapter
					// call below is outside its scope and so targets the ListView.
					List<PhotoItem> photoList = new ArrayList<PhotoItem>();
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
				
				sharedAdapter = new PhotoGridAdapter(this, photoDateGroups);
				photoList.setAdapter(sharedAdapter);
				this.actionBar.setProgressBarVisibility(false);
			} catch (JSONException e) {
				e.printStackTrace();
				photoData.setPhotoGroups(null);
			} 
		} else {
			ToastUtils.showToastRes(this, R.string.ky_str_photo_upload_open_net);
			this.actionBar.setProgressBarVisibility(false);
		}
	}
	
	private void requestPhotos() {
		RequestParams params = new RequestParams();
		// The user id comes from the application object; the reply is handled asynchronously by a
		// PhotoListHandler bound to this activity.
		String userId = ((KYForestApplication)getApplication()).getUserID();
		params.put("user_id", userId);
		NetworkUtils.getAsync("searchPhoto", params, new PhotoListHandler(this));
	}

	public void openPreview(String imgUrl)
	{
		Intent intent = new Intent(this, PreviewImageActivity.class);
		// The full-size URL goes to the preview under the "url" extra.
		intent.putExtra("url", imgUrl);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Photo views carry their full-size URL as their tag; any other clicked id is ignored.
		String tag = (String)v.getTag();
		switch (v.getId()) {
		case R.id.ky_more_my_photo_tv_iv_photo:
			openPreview(tag);
			break;
		}
	}
}
