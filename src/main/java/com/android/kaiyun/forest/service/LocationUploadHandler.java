/*
 * Ends one location upload. A reply with state "0" means the server took every record sent, so the
 * whole cached table is emptied. Any other state, or any failure, stores just this run's record,
 * since the older records are still in the table.
 */
package com.android.kaiyun.forest.service;

import com.android.kaiyun.forest.db.LatLonDbManager;
import com.android.kaiyun.forest.db.LatLonRecord;
import com.android.kaiyun.forest.util.ForestResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 服务器接收后清空缓存表；上传失败时保存本次定位
 */
class LocationUploadHandler extends ForestResponseHandler {

	private final LatLonDbManager dbManager;
	private final LatLonRecord record;

	LocationUploadHandler(LatLonDbManager dbManager, LatLonRecord record) {
		this.dbManager = dbManager;
		this.record = record;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if ("0".equals(response.optString("state"))) {
			dbManager.deleteAll();
		} else {
			dbManager.insert(record);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		dbManager.insert(record);
	}
}
