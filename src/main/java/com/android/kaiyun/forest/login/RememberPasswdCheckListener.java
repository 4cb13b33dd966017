/*
 * Saves the remember-password box under "remember_passwd" each time it changes. KYLoginActivity
 * reads the value on its next start, while LoginResponseHandler reads the box directly.
 */
package com.android.kaiyun.forest.login;

import android.widget.CompoundButton;

import com.android.kaiyun.forest.util.PrefsUtil;

class RememberPasswdCheckListener implements CompoundButton.OnCheckedChangeListener {

	final KYLoginActivity activity;

	RememberPasswdCheckListener(KYLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PrefsUtil.putBoolean(activity, "remember_passwd", isChecked);
	}
}
