/*
 * Makes the back key on a dialog close the dialog and finish the activity behind it, consuming the
 * key. Every other key returns false and keeps the dialog's default handling.
 */
package com.android.kaiyun.forest.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载框上按返回键时关闭加载框并退出当前界面
 */
class ActivityExitKeyListener implements DialogInterface.OnKeyListener {

	final Activity activity;

	ActivityExitKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
