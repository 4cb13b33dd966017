/*
 * Confirm button of the main screen's no-network dialog: it turns mobile data on through
 * NetworkUtils, using the application context rather than the activity.
 */
package com.android.kaiyun.forest.login;

import android.content.DialogInterface;

import com.android.kaiyun.forest.util.NetworkUtils;

class MainActivityNetDialogListener implements DialogInterface.OnClickListener {

	final KYForestMainActivity activity;

	MainActivityNetDialogListener(KYForestMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NetworkUtils.setMobileDataEnabled(activity.getApplicationContext(),
				true);
	}
}
