/*
 * Turns each non-null fix from the location client into a Bundle and sends it to the handler given
 * to LocationHelper.startLocation; a null fix sends nothing. The Message's what stays 0, so
 * receivers tell fixes apart only by their bundle keys. Speed and satellite are added only for
 * type 61, and addr only for type 161.
 */
package com.android.kaiyun.forest.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;

class LocationListener implements com.baidu.location.d {

    final LocationHelper helper;
    
	private Handler handler = null;
	private int mode = 0;
	com.baidu.location.k client = null;
	
	public LocationListener( final LocationHelper helper, com.baidu.location.k client, Handler handler, int mode) {
		super();
		this.helper = helper;
		this.client = client;
		this.handler = handler;
		this.mode = mode;
	}

	@Override
	public void a(BDLocation location) {
		Log.d("YbbBDLocationListener", "onReceiveLocation");
		if (null != location) {
			// 取得定位类型
			if (this.mode == 1) {
				// In mode 1, e() is called on the client when c() is true, before the fix is
				// reported; other modes leave the client alone.
				if (null != client && client.c()) {
					client.e();
				}
			}
			// 通知UI界面
			Message message = new Message();
			Bundle locData = new Bundle();
			locData.putDouble("lontitude", location.c());
			locData.putDouble("latitude", location.b());
			locData.putInt("loctype", location.f());
			locData.putString("time", location.a());
			locData.putFloat("radius", location.e());
			// 定位类型为GPS
			if (location.f() == 61) {
				locData.putFloat("speed", location.d());
				locData.putInt("satellite", location.g());
			}// 定位类型为网络
			else if (location.f() == 161) {
				locData.putString("addr", location.j());
			}
			message.setData(locData);
			handler.sendMessage(message);
		}
	}

}
