/*
 * Sets up a location client with a LocationListener and the options from createOption. It then
 * calls b() at once if c() returns true. Otherwise it schedules a LocationRetryRunnable on the
 * caller's handler, which later calls requestLocation. requestLocation needs startLocation to have
 * run first, since locationClient is null until then.
 */
package com.android.kaiyun.forest.util;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.o;
import com.baidu.location.q;

public class LocationHelper {
	private com.baidu.location.k locationClient = null;
	public static int intervalMinutes = 0;
	public static String packageName = "com.android.kaiyun.forest";
	
	public void requestLocation() {
		if (!locationClient.c()) {
			locationClient.d();
		}
		locationClient.b();
	}

	/** GPS on, a fix every second, gcj02 coordinates, high accuracy. */
	public static o createOption() {
		o option = new o();
		option.a(true);
		option.a(1000);
		option.a("gcj02");
		option.a(q.Hight_Accuracy);
		return option;
	}

	public void startLocation(Context context, Handler handler, int mode) {
		// 获取locationclient对象
		locationClient = new com.baidu.location.k(context);
		// 注册监听函数
		LocationListener locationListener = new LocationListener(this,locationClient,handler, mode);
		locationClient.b(locationListener);
		locationClient.a(createOption());
		locationClient.d();
		if (locationClient != null && locationClient.c()) {
			locationClient.b();
		} else {
			// The delay is intervalMinutes converted to milliseconds, so 5 gives 300000. The
			// default of 0 posts the retry with no delay.
			handler.postDelayed(new LocationRetryRunnable(this), intervalMinutes * 60 * 1000);
		}
	}
}
