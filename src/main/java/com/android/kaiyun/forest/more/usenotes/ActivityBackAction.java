/*
 * Back action for the notes list screen: turns off the action bar's back-as-up display, then
 * finishes the list activity.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.view.View;

import com.android.kaiyun.forest.util.ViewActionListener;

class ActivityBackAction implements ViewActionListener {
	final KYMoreUseNotesActivity activity;
	
	ActivityBackAction(KYMoreUseNotesActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getActionId() {
		return -1;
	}

	@Override
	public void onAction(View view) {
		this.activity.actionBar.settDisplayBackAsUpEnabled(false);
		this.activity.finish();
	}

}
