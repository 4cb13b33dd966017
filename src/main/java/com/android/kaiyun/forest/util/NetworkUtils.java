/*
 * Static helpers used across the app: checks for connections and location providers, async
 * requests through one AsyncHttpClient sent to serverUrl plus a request name, a blocking GET, and
 * one app-wide progress dialog. serverUrl is read on every request, so changing it redirects every
 * later call. showProgressDialog and dismissProgressDialog share one static dialog: a second show
 * replaces the reference, and after that only the newest dialog can be dismissed.
 */
package com.android.kaiyun.forest.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络工具：网络状态、服务器请求、上传进度框
 */
public class NetworkUtils {

	/**
	 * 服务器地址，请求名接在其后。默认指向本机，可由系统属性 forest.server 设置。
	 */
	public static String serverUrl = System.getProperty("forest.server",
			"http://127.0.0.1:8080/");

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * The only dialog reference. showProgressDialog overwrites it without dismissing a dialog that
	 * is still open.
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * 0 表示没有网络连接，1 为 WIFI，2 为移动网络等其他连接
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than WIFI, such as mobile or ethernet, counts as 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != 0;
	}

	/**
	 * Unlike getNetworkType, this checks every network and not only the active one, so it can
	 * return true while the active network is disconnected.
	 */
	public static boolean isAnyNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = manager.getAllNetworkInfo();
		if (infos != null) {
			for (NetworkInfo info : infos) {
				if (info != null && info.isConnected()) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isLocationEnabled(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 打开移动数据开关（无权限时仅记录日志）
	 */
	public static void setMobileDataEnabled(Context context, boolean enabled) {
		// Without the permission for this call, the SecurityException is only logged and the
		// method returns normally.
		try {
			((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.setDataEnabled(enabled);
		} catch (SecurityException e) {
			Log.e("NetworkUtils", "set mobile data failed: " + e);
		}
	}

	/**
	 * 打开系统的无线和网络设置
	 */
	public static void openDataWidget(Context context) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void postAsync(String uri, RequestParams params, JsonHttpResponseHandler handler) {
		// The request name is appended without a separator, so this relies on serverUrl ending in
		// a slash, as the default does.
		client.post(serverUrl + uri, params, handler);
	}

	public static void getAsync(String uri, RequestParams params, JsonHttpResponseHandler handler) {
		client.get(serverUrl + uri, params, handler);
	}

	/**
	 * 同步 GET 请求，返回响应内容；失败时返回 null
	 */
	public static String requestGet(String uri) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(serverUrl + uri)
					.openConnection();
			// Waits at most 10 s to connect and 20 s between reads; a timeout lands in the catch
			// and gives null.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(20 * 1000);
			// Any status other than 200 gives null, the same as a failure, and the body is not
			// read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the reply names.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Log.e("NetworkUtils", "request " + uri + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				// disconnect runs on every path, including the early null returns.
				connection.disconnect();
			}
		}
	}

	public static void showProgressDialog(Context context, String msg) {
		progressDialog = ProgressDialog.show(context, null, msg);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 上传受阻时关闭进度框并打开移动数据
	 */
	public static void dismissAndEnableMobileData(Activity activity) {
		// The dialog closes first, then mobile data is switched on; that switch only logs when it
		// lacks permission.
		dismissProgressDialog();
		setMobileDataEnabled(activity.getApplicationContext(), true);
	}
}
