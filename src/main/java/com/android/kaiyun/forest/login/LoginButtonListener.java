/*
 * Checks the typed login on click, and starts a request only when there is a network and no login
 * is pending. It reads the device id, user name and password, then hands them to
 * KYLoginActivity.login, or shows a toast explaining why nothing was sent.
 */
package com.android.kaiyun.forest.login;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.kaiyun.forest.R;
import com.android.kaiyun.forest.util.NetworkUtils;
import com.android.kaiyun.forest.util.ToastUtils;

class LoginButtonListener implements View.OnClickListener {

	final KYLoginActivity activity;

	LoginButtonListener(KYLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		TelephonyManager mTelephonyMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTelephonyMgr.getDeviceId();
		String userName = activity.userNameInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		// A name under 2 characters or a password under 6 stops the request; e.g. a 5-character
		// password only shows the error toast.
		if (userName.length() < 2 || password.length() < 6) {
			ToastUtils.showToastRes(activity, R.string.ky_str_login_name_passwd_null);
		} else {
			int netConn = NetworkUtils.getNetworkType(activity);
			// getNetworkType returning 0 means no connection, which gives a toast asking the user
			// to turn the network on.
			if (netConn != 0) { // 有网络连接
				// 如果状态不为 未开始，则不进行登陆请求
				if (KYLoginActivity.pendingLoginState.equals("-1")) {
					activity.login(userName, password, imei);
				}
			} else {
				ToastUtils.showToastRes(activity, R.string.ky_str_login_login_open_net);
			}
		}
	}
}
