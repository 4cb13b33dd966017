/*
 * Back action for the photo activity's action bar: when fired, it turns off the bar's back-as-up
 * display and then finishes the activity it was built with.
 */
package com.android.kaiyun.forest.more.myphoto;

import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class ActivityBackAction implements ViewActionListener {

	private KYMoreMyPhotoActivity activity = null;
	
	ActivityBackAction(KYMoreMyPhotoActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onAction(View view) {
		activity.actionBar.settDisplayBackAsUpEnabled(false);
		activity.finish();
	}

	@Override
	public int getActionId() {
		return -1;
	}
}
