/*
 * Handles the server's answer to a login posted from KYLoginActivity, with the name and password
 * that were sent. On success it saves the user name, saves or clears the password depending on the
 * remember box, and stores the user, org and frequency values in the application. It then opens
 * the main screen and finishes the login screen. Failures, bad JSON and non-success states end in
 * a toast.
 */
package com.android.kaiyun.forest.login;

import android.content.Intent;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.baseview.KYForestApplication;
import com.android.kaiyun.forest.util.PrefsUtil;
import com.android.kaiyun.forest.util.ToastUtils;
import com.android.kaiyun.forest.util.ForestResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends ForestResponseHandler {

	final KYLoginActivity activity;
	private final String userName;
	private final String password;

	LoginResponseHandler(KYLoginActivity activity, String userName,
			String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	// 请求失败
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		ToastUtils.showToastRes(activity, R.string.ky_str_login_login_failed);
	}

	// 请求成功
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			KYForestApplication forestApplication = (KYForestApplication) activity
					.getApplication();
			String state = response.getString("state");

			// State "0" is success; any other state value is shown to the user as toast text.
			if ("0".equals(state)) { // if login success
				// A missing userId, frequency or orgId throws JSONException and ends in the
				// failure toast below.
				String userId = response.getString("userId");
				String frequency = response.getString("frequency");
				String orgId = response.getString("orgId");

				PrefsUtil.putString(activity, "userName", userName);
				// The remember box decides whether the password is kept; if unchecked, the saved
				// password is cleared to an empty string.
				if (activity.rememberPasswdCheckBox.isChecked()) {
					PrefsUtil.putString(activity, "password", password);
				} else {
					PrefsUtil.putString(activity, "password", "");
				}
				forestApplication.setUserId(userId);
				forestApplication.setOrgId(orgId);
				forestApplication.setFrequency(frequency);

				// redirect to the main layout
				activity.startActivity(new Intent(activity,
						KYForestMainActivity.class));
				if (response.has("tip")) {
					String tip = response.getString("tip");
					ToastUtils.showToastText(activity, tip);
				} else {
					ToastUtils.showToastRes(activity, R.string.ky_str_login_login_done);
				}
				// Finishing after starting the main screen keeps back from returning to login.
				activity.finish();
				return;
			} else {
				ToastUtils.showToastText(activity, state);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToastRes(activity, R.string.ky_str_login_login_failed);
		}
	}
}
