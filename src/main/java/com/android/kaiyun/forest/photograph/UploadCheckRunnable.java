package com.android.kaiyun.forest.photograph;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.ToastUtils;

/**
 * 上传检查
 * 
 */
class UploadCheckRunnable implements Runnable {
	final KYPhotographUploadActivity activity;
	
	UploadCheckRunnable(KYPhotographUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		// Acts only while no upload response has arrived and uploadPercent is below 3; otherwise
		// it does nothing.
		if (!activity.uploadDone && activity.uploadPercent < 3) {
			NetworkUtils.dismissAndEnableMobileData(activity);
			ToastUtils.showToastRes(activity,
					R.string.ky_str_photo_upload_failed_upload_image_block);
		}
	}
}
