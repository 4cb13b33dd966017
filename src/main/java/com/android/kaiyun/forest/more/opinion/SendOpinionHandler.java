/*
 * Handles the reply to an opinion submission from the entry screen. Only a "state" of "0" counts
 * as success: it shows a done toast and clears both text fields. Any other state, a JSON error or
 * a network failure leaves the text in place. A failure or another state shows an error toast; a
 * JSON error shows none. Every path hides the progress bar and makes the submit button clickable
 * again, undoing what SubmitClickListener set before sending.
 */
package com.android.kaiyun.forest.more.opinion;

import android.util.Log;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.ForestResponseHandler;
import com.android.kaiyun.forest.util.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendOpinionHandler extends ForestResponseHandler {

	final KYMoreOpinionActivity activity;
	
	SendOpinionHandler(final KYMoreOpinionActivity activity) {
        this.activity = activity;
    }
    


	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		
		Log.e("Testuser","send opinion failure..." + throwable);	
		
		ToastUtils.showToastRes(activity.getApplicationContext(), R.string.ky_str_login_login_timeout_try_again);
		activity.actionBar.setProgressBarVisibility(false);
		activity.submitButton.setClickable(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		
		try {
			String state = response.getString("state");
			// getString also turns a numeric 0 into "0", so a state sent as either a number or a
			// string matches.
			if("0".equals(state)){
				//返回正确
				ToastUtils.showToastRes(activity.getApplicationContext(), R.string.ky_str_toast_submit_done);
				// Clearing the fields makes a repeated tap fail the empty-title check instead of
				// sending the same opinion twice.
				activity.titleView.setText("");
				activity.contentView.setText("");
				activity.actionBar.setProgressBarVisibility(false);
				activity.submitButton.setClickable(true);
			}else{
				ToastUtils.showToastRes(activity.getApplicationContext(), R.string.ky_str_login_login_timeout_try_again);
				activity.actionBar.setProgressBarVisibility(false);
				activity.submitButton.setClickable(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.actionBar.setProgressBarVisibility(false);
			activity.submitButton.setClickable(true);
		}
	}


}
