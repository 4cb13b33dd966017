/*
 * Opens the main map screen and finishes the splash; the splash uses it when offline with a saved
 * password.
 */
package com.android.kaiyun.forest.login;

import android.content.Intent;

class MainActivityLauncher implements Runnable {

	final KYSplashActivity activity;

	MainActivityLauncher(KYSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, KYForestMainActivity.class));
		activity.finish();
	}
}
