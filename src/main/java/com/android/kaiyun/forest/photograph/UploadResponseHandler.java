/*
 * Handles the result of a photo upload by updating fields shared with the upload activity.
 * Progress sets uploadPercent, and any response sets uploadDone. Failures re-arm awaitingLocation
 * so that LocationReceiver starts another upload on its next fix. Every outcome closes the
 * progress dialog.
 */
package com.android.kaiyun.forest.photograph;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ForestResponseHandler;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.ToastUtils;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传完毕后的数据 Handler
 * 
 */
class UploadResponseHandler extends ForestResponseHandler {
	final KYPhotographUploadActivity activity;
	
	UploadResponseHandler(KYPhotographUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
		// 2048 = 25.
		activity.uploadPercent = (int) (bytesWritten * 100 / totalSize);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtils.showToastRes(activity, R.string.ky_str_photo_upload_failed_upload_image);
		NetworkUtils.dismissProgressDialog();
		// Failure re-enables sending and re-arms awaitingLocation so that a later location fix
		// starts the upload again.
		activity.uploadDone = true;
		activity.confirmSendButton.setEnabled(true);
		activity.confirmSendButton
				.setBackgroundResource(R.drawable.kyun_common_btn01_normal);

		activity.awaitingLocation = true;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		activity.uploadDone = true;

		// A 200 body that holds an "error" key counts as a rejected upload and keeps the screen
		// open. Success is detected only when getString throws JSONException because that key is
		// absent; only then is the activity finished. Neither 200 path re-arms awaitingLocation,
		// unlike a non-200 status.
		if (statusCode == HttpStatus.SC_OK) {
			try {
				String err = response.getString("error");
				ToastUtils.showToastText(activity, err + " 请重试!");
				NetworkUtils.dismissProgressDialog();
			} catch (JSONException e) {
				ToastUtils.showToastRes(activity,
						R.string.ky_str_photo_upload_succeed_upload_image);
				NetworkUtils.dismissProgressDialog();
				activity.finish();
			}
		} else {
			ToastUtils.showToastText(activity, "出现错误，请重试");
			NetworkUtils.dismissProgressDialog();
			activity.awaitingLocation = true;
		}
	}
}
