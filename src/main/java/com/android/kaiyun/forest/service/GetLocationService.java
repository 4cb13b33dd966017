/*
 * On each start, refreshes LocationHelper.intervalMinutes from the signed-in user's frequency. It
 * then asks the application's LocationHelper for a location, which is delivered to
 * LocationHandler. It binds to nothing and is not restarted by the system after being killed.
 */
package com.android.kaiyun.forest.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.LocationHelper;

/**
 * 巡护定位服务：由定时器每 10 秒启动一次，取一次位置并上传；不能上传时缓存在 latlon.db 中
 */
public class GetLocationService extends Service {

	private LocationHandler handler = new LocationHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KYForestApplication app = (KYForestApplication) getApplication();
		try {
			LocationHelper.intervalMinutes = Integer.parseInt(app.getFrequency());
		} catch (NumberFormatException e) {
			// 未登录时没有频率，保持原值
		}
		app.getLocationHelper().startLocation(this, handler, 1);
		return START_NOT_STICKY;
	}
}
