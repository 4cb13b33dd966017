/*
 * Opens the login screen and finishes the splash, so back can't return to it.
 */
package com.android.kaiyun.forest.login;

import android.content.Intent;

class LoginActivityLauncher implements Runnable {

	final KYSplashActivity activity;

	LoginActivityLauncher(KYSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, KYLoginActivity.class));
		activity.finish();
	}
}
