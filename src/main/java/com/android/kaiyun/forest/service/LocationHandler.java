/*
 * Turns a location message into a LatLonRecord. Without a network it only stores the record. With
 * a network it uploads every stored record plus this one as a JSON array under the user's id, and
 * LocationUploadHandler then decides whether the table is cleared or the record is kept.
 */
package com.android.kaiyun.forest.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.db.LatLonDbManager;
import com.android.kaiyun.forest.db.LatLonRecord;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 收到定位结果：有网络时连同缓存的记录一起上传，没有网络时存入数据库
 */
class LocationHandler extends Handler {

	final GetLocationService service;

	LocationHandler(GetLocationService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		LatLonRecord record = new LatLonRecord();
		record.setTime(data.getString("time"));
		// The keys must match the sender's exactly; a missing key reads as 0.0 and is stored as
		// "0.0".
		record.setLongitude(String.valueOf(data.getDouble("lontitude")));
		record.setLatitude(String.valueOf(data.getDouble("latitude")));

		LatLonDbManager dbManager = LatLonDbManager.getInstance(service);
		if (!NetworkUtils.isNetworkAvailable(service)) {
			dbManager.insert(record);
			return;
		}
		// The list is raw, so each item is cast below. The new record is added only to this
		// in-memory list and reaches the table only if LocationUploadHandler inserts it.
		List records = dbManager.queryAll();
		records.add(record);
		JSONArray locations = new JSONArray();
		for (Object item : records) {
			// JSONObject(Object) builds its fields from the record's public getters.
			locations.put(new JSONObject((LatLonRecord) item));
		}
		RequestParams params = new RequestParams();
		params.put("userId", ((KYForestApplication) service.getApplication()).getUserID());
		params.put("locations", locations.toString());
		NetworkUtils.postAsync("uploadLocation", params, new LocationUploadHandler(dbManager, record));
	}
}
