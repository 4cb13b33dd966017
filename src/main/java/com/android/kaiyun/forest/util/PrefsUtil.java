/*
 * Thin wrappers over one private preferences file, kyun_forest_user, which every getter and setter
 * opens afresh. Writes use commit, so each put blocks until it is stored and a later get sees the
 * value. A missing key gives the caller's default.
 */
package com.android.kaiyun.forest.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户登录信息等保存在私有文件 "kyun_forest_user" 中，与 KYForestApplication 的文件分开
 */
public class PrefsUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("kyun_forest_user",
				Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
