/*
 * Holds push state in two places. The bind flag lives in the private preferences file
 * kyun_forest_push and lasts across restarts. The latest notice's title, content and date live in
 * static fields, which start empty and last only as long as the process.
 */
package com.android.kaiyun.forest.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送的绑定状态和最近收到的通知
 */
public class PushPrefs {

	public static String noticeTitle = "";
	public static String noticeContent = "";
	public static String noticeDate = "";

	public static boolean isBindFlagSet(Context context) {
		return context.getSharedPreferences("kyun_forest_push",
				Context.MODE_PRIVATE).getBoolean("bind_flag", false);
	}

	public static void setBindFlag(Context context, boolean flag) {
		// commit writes synchronously, so the flag is stored by the time the call returns.
		context.getSharedPreferences("kyun_forest_push", Context.MODE_PRIVATE)
				.edit().putBoolean("bind_flag", flag).commit();
	}

	/**
	 * 读取 AndroidManifest 中 application 的 meta-data
	 */
	public static String readMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Returns null when the application has no meta-data at all, when the key is absent or
			// its value is not a string, or when the package lookup fails.
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
