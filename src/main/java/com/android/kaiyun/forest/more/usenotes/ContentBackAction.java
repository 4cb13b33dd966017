/*
 * Back action for the note content screen: keeps the action bar it was registered on, turns off
 * its back-as-up display, then finishes the content activity.
 */
package com.android.kaiyun.forest.more.usenotes;

import android.view.View;

import com.android.kaiyun.forest.util.ActionBar;
import com.android.kaiyun.forest.util.ViewActionListener;

class ContentBackAction implements ViewActionListener {
	final UseNotesContentActivity activity;
	private final ActionBar actionBar;
	
	ContentBackAction(UseNotesContentActivity useNotesContentActivity,
			ActionBar actionBar) {
		this.activity = useNotesContentActivity;
		this.actionBar = actionBar;
	}

	@Override
	public int getActionId() {
		return -1;
	}

	@Override
	public void onAction(View view) {
		this.actionBar.settDisplayBackAsUpEnabled(false);
		this.activity.finish();
	}
}
