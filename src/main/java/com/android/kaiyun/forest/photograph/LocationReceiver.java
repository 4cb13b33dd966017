package com.android.kaiyun.forest.photograph;

import android.util.Log;

import com.baidu.location.BDLocation;

/**
 * 接收定位结果，取得地址后上传照片
 * 
 */
public class LocationReceiver implements com.baidu.location.d {
	final KYPhotographUploadActivity activity;
	
	public LocationReceiver(KYPhotographUploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a(BDLocation location) {
		// awaitingLocation is cleared before uploading, so repeated fixes upload only once per
		// arm. Every error code still uploads. Only 161 or 61 with non-zero coordinates and a
		// non-empty address sets shotPlace.
		if (location != null && activity.awaitingLocation) {
			activity.awaitingLocation = false;
			int errorCode = location.f();
			if (errorCode == 161
					|| errorCode == 61) {
				if (location.b() != 0.0 && location.c() != 0.0
						&& location.j() != null
						&& !location.j().equals("")) {
					Log.d("hds", "registerLocation onReceiveLocation");
					activity.shotPlace = location.j();
					activity.uploadPhotos();
				} else {
					activity.uploadPhotos();
				}
			} else {
				//定位失败
				activity.uploadPhotos();
			}
		}
	}
}
