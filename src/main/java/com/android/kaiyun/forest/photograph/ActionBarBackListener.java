/*
 * Handles the action bar back action for the upload screen: it turns off the action bar's
 * back-as-up display and then finishes the upload activity.
 */
package com.android.kaiyun.forest.photograph;

import android.view.View;

import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.ViewActionListener;

/**
 * ActionBar 返回键事件监听
 * 
 */
class ActionBarBackListener implements ViewActionListener {
	final KYPhotographUploadActivity activity;
	private final ActionBar actionBar;
	
	ActionBarBackListener(KYPhotographUploadActivity activity,
			ActionBar actionBar) {
		this.activity = activity;
		this.actionBar = actionBar;
	}

	@Override
	public int getActionId() {
		return -1;
	}

	@Override
	public void onAction(View v) {
		actionBar.settDisplayBackAsUpEnabled(false);
		activity.finish();
	}
}
