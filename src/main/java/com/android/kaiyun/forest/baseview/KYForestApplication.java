package com.android.kaiyun.forest.baseview;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.kaiyun.forest.util.LocationHelper;

/**
 * Application class that owns one LocationHelper and keeps a few string settings in the private
 * kyun_forest_preferences file. Each getter reads its key with an empty-string default, so an
 * unset value comes back as "" and never as null. Each setter writes one key and commits it before
 * returning. onCreate stores the running instance in a static field.
 */
public class KYForestApplication extends Application {

	private static KYForestApplication instance = null;

	private LocationHelper locationHelper = null;

	public KYForestApplication() {
		// Built in the constructor, so getLocationHelper() is non-null even before onCreate runs.
		locationHelper = new LocationHelper();
	}

	public LocationHelper getLocationHelper() {
		return locationHelper;
	}

	public void setUserId(String userId) {
		Editor prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE).edit();
		prefs.putString("userId", userId);
		// commit writes to storage on the calling thread before returning.
		prefs.commit();
	}

	public String getUserID() {
		SharedPreferences prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE);
		// Returns "" when no user id has been stored.
		return prefs.getString("userId", "");
	}

	public void setOrgId(String orgId) {
		Editor prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE).edit();
		prefs.putString("orgId", orgId);
		prefs.commit();
	}

	public String getFrequency() {
		SharedPreferences prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE);
		return prefs.getString("frequency", "");
	}

	public void setFrequency(String frequency) {
		Editor prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE).edit();
		prefs.putString("frequency", frequency);
		prefs.commit();
	}

	public String getNoticeUpdateTime() {
		SharedPreferences prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE);
		// The getter and setter must use this exact key string, so changing one without the other
		// loses the stored value.
		return prefs.getString("shared_pre_ser_notice_updata_time",
				"");
	}

	public void setNoticeUpdateTime(String noticeUpdateTime) {
		Editor prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE).edit();
		prefs.putString("shared_pre_ser_notice_updata_time",
				noticeUpdateTime);
		prefs.commit();
	}

	public String getVersionUpdateTime() {
		SharedPreferences prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE);
		return prefs.getString("shared_pre_ser_version_update_time",
				"");
	}

	public void setVersionUpdateTime(String versionUpdateTime) {
		Editor prefs = getSharedPreferences(
				"kyun_forest_preferences",
				MODE_PRIVATE).edit();
		prefs.putString("shared_pre_ser_version_update_time",
				versionUpdateTime);
		prefs.commit();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static instance is null until the framework calls onCreate.
		instance = this;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
